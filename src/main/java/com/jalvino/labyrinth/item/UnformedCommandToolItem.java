package com.jalvino.labyrinth.item;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;

/**
 * An Unformed Command tool, as the anvil forges it from a tool and a Command Enchantment Book.
 * Using it turns it into one of its command block variants, picked at random.
 */
public abstract class UnformedCommandToolItem extends Item {

    protected UnformedCommandToolItem(Item.Properties properties) {
        super(properties);
    }

    /** The formed tools this one can become; entries are null before LabyrinthModItems.load. */
    protected abstract Item[] commandVariants();

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The pick happens on the server only; the client just reports success.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        List<Item> variants = Arrays.stream(commandVariants()).filter(Objects::nonNull).toList();
        if (variants.isEmpty()) return InteractionResult.PASS;
        Item formed = variants.get(player.getRandom().nextInt(variants.size()));
        ItemStack stack = player.getItemInHand(hand);
        // Follows vanilla's filled-result handling: one unformed tool becomes the formed one.
        player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(formed)));
        return InteractionResult.SUCCESS;
    }
}
