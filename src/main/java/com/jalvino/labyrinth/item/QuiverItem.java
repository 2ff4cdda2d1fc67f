package com.jalvino.labyrinth.item;

import java.util.Optional;
import java.util.function.ToIntFunction;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

/**
 * A bundle for arrows only. Its BUNDLE_CONTENTS is read and written through {@link QuiverContents},
 * which caps it at four full stacks.
 */
public class QuiverItem extends BundleItem {

    public QuiverItem(Item.Properties properties) {
        super(properties);
    }

    private static QuiverContents contentsOf(ItemStack quiver) {
        return new QuiverContents(quiver.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));
    }

    /** Runs an insertion on the contents and writes them back when anything moved. */
    private static boolean store(ItemStack quiver, ToIntFunction<QuiverContents> insertion) {
        QuiverContents contents = contentsOf(quiver);
        if (insertion.applyAsInt(contents) <= 0) return false;
        quiver.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
        return true;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack quiver, Slot slot, ClickAction action, Player player) {
        // An empty slot is the bundle's own take-out; anything else goes in only when it is arrows.
        if (slot.getItem().isEmpty()) return super.overrideStackedOnOther(quiver, slot, action, player);
        return store(quiver, contents -> contents.tryTransfer(slot, player));
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack quiver, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        if (other.isEmpty()) return super.overrideOtherStackedOnMe(quiver, other, slot, action, player, access);
        return store(quiver, contents -> contents.tryInsert(other));
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.of(new QuiverTooltip(stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY), QuiverContents.MAX_WEIGHT));
    }

    /** The first quiver in the player's inventory that holds arrows, or ItemStack.EMPTY. */
    public static ItemStack findQuiverWithArrows(Player player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.getItem() instanceof QuiverItem && peekAmmo(stack) != null) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** A copy of the front arrow stack, left in the quiver; null when it holds none. */
    public static ItemStack peekAmmo(ItemStack quiver) {
        // removeOne works on a fresh copy of the contents, which is never written back.
        return contentsOf(quiver).removeOne();
    }

    /** Takes the given number of arrows from the front of the player's quivers. */
    public static void consumeArrows(Player player, int amount) {
        ItemStack quiver = findQuiverWithArrows(player);
        while (amount > 0 && !quiver.isEmpty()) {
            QuiverContents contents = contentsOf(quiver);
            amount -= contents.removeArrows(amount);
            quiver.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
            quiver = findQuiverWithArrows(player);
        }
    }

    /** Rewrites the contents through QuiverContents, which splits oversized and drops empty stacks. */
    public static void repairContents(ItemStack quiver) {
        quiver.set(DataComponents.BUNDLE_CONTENTS, contentsOf(quiver).toImmutable());
    }
}
