/*
 * Handles the potion cauldron's interactions on the server. fillEmptyCauldron turns an empty
 * vanilla cauldron into this block and stores the potion in its block entity. useItemOn then
 * handles later clicks, covering merging, mixing and arrow dipping, and reads its switches from
 * PotionCauldron.CONFIG_MANAGER. The fill level lives in the block state and the potion lives in
 * PotionCauldronBlockEntity. Sounds play in the level, and particles reach nearby clients as
 * ParticlePayloads through ServerNetworking.
 */
package com.jalvino.labyrinth.cauldron.block;

import com.jalvino.labyrinth.cauldron.PotionCauldron;
import com.jalvino.labyrinth.cauldron.config.IConfig;
import com.jalvino.labyrinth.cauldron.networking.ServerNetworking;
import com.jalvino.labyrinth.cauldron.networking.payloads.ParticlePayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A cauldron holding one kind of potion, one to three levels (LEVEL_CAULDRON) of it. Potions
 * poured in fill it, arrows dipped in take a level each; at zero it is a plain cauldron again.
 */
public class PotionCauldronBlock extends Block implements EntityBlock {
    /**
     * Top of LEVEL_CAULDRON's range; merging stops here.
     */
    private static final int MAX_LEVEL = 3;
    /**
     * Most arrows tipped by one click, which costs one level.
     */
    private static final int ARROWS_PER_LEVEL = 16;

    public PotionCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Level 1 is the state that fillEmptyCauldron places after the first bottle.
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.LEVEL_CAULDRON, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.LEVEL_CAULDRON);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotionCauldronBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        IConfig config = PotionCauldron.CONFIG_MANAGER.getConfig();
        // With tipping off, an arrow is treated like any other non-potion item and the click
        // passes.
        boolean dipsArrows = stack.is(Items.ARROW) && config.shouldAllowCreatingTippedArrows();
        Holder<Potion> poured = pouredPotion(stack);
        if (!dipsArrows && poured == null) {
            return InteractionResult.PASS;
        }
        // The client does not know the cauldron's potion: it claims the click and the server decides.
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron)) {
            return InteractionResult.SUCCESS;
        }
        // The stored potion can be null, and arrows dipped into such a cauldron pass.
        Holder<Potion> potion = cauldron.getPotion();
        int cauldronLevel = state.getValue(BlockStateProperties.LEVEL_CAULDRON);
        if (dipsArrows) {
            if (potion == null) {
                return InteractionResult.PASS;
            }
            // A stack of 40 arrows gives 16 tipped arrows and leaves 24 in the hand, and a stack
            // of 5 is used up whole.
            int count = Math.min(stack.getCount(), ARROWS_PER_LEVEL);
            ItemStack tipped = new ItemStack(Items.TIPPED_ARROW, count);
            tipped.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
            // The hand stack shrinks first, and any tipped arrows that do not fit in the inventory
            // drop at the player.
            stack.shrink(count);
            if (!player.addItem(tipped)) {
                player.drop(tipped, false);
            }
            // Each dip takes one level, so 3 goes to 2. From level 1 the block becomes a plain
            // cauldron, which drops the block entity and its potion.
            level.setBlockAndUpdate(pos, cauldronLevel > 1
                    ? state.setValue(BlockStateProperties.LEVEL_CAULDRON, cauldronLevel - 1)
                    : Blocks.CAULDRON.defaultBlockState());
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            // A single particle (generateMultiple false) in the potion's colour.
            sendPotionParticles(level, pos, potion, false);
            return InteractionResult.SUCCESS;
        }
        // Only the potion holders are compared, because pouredPotion keeps nothing else of the
        // bottle.
        if (poured.equals(potion)) {
            // At level 3, or with merging off, the click passes and the player keeps the bottle.
            if (!config.shouldAllowMergingPotions() || cauldronLevel >= MAX_LEVEL) {
                return InteractionResult.PASS;
            }
            // Adds one level, so 1 becomes 2.
            level.setBlockAndUpdate(pos, state.setValue(BlockStateProperties.LEVEL_CAULDRON, cauldronLevel + 1));
            pour(level, pos, player, hand, stack, poured);
            return InteractionResult.SUCCESS;
        }
        // With evaporation off, a different potion is refused and both the bottle and the cauldron
        // stay as they are.
        if (!config.shouldEvaporatePotionWhenMixed()) {
            return InteractionResult.PASS;
        }
        // A different potion: both evaporate and the bottle is spent.
        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE)));
        level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        // POOF needs no potion colour, so 0 fills the colour field, and true asks for the burst.
        ServerNetworking.sendParticlesToNearbyClients((ServerLevel) level, new ParticlePayload(ParticleTypes.POOF, pos, 0, true));
        return InteractionResult.SUCCESS;
    }

    /**
     * UseBlockCallback: a potion other than water poured into an empty cauldron makes it a potion
     * cauldron of one level (water stays vanilla's).
     */
    public static InteractionResult fillEmptyCauldron(Player player, Level level, InteractionHand hand, BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        ItemStack stack = player.getItemInHand(hand);
        Holder<Potion> poured = pouredPotion(stack);
        // Blocks.CAULDRON is only the empty cauldron, so water cauldrons and existing potion
        // cauldrons pass here, and useItemOn handles the latter.
        if (poured == null || poured.equals(Potions.WATER) || !level.getBlockState(pos).is(Blocks.CAULDRON)) {
            return InteractionResult.PASS;
        }
        // The client only returns SUCCESS, which claims the click so vanilla's use logic does not
        // also run; the server does the change.
        if (!level.isClientSide()) {
            level.setBlockAndUpdate(pos, PotionCauldron.BLOCK.defaultBlockState());
            // Looked up after setBlockAndUpdate, because placing the new state is what creates
            // this block entity.
            if (level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron) {
                cauldron.setPotion(poured);
            }
            pour(level, pos, player, hand, stack, poured);
        }
        return InteractionResult.SUCCESS;
    }

    // The potion of a drinkable potion bottle, else null.
    private static Holder<Potion> pouredPotion(ItemStack stack) {
        // Splash and lingering potions, and bottles with no base potion, give null.
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return stack.is(Items.POTION) && contents != null ? contents.potion().orElse(null) : null;
    }

    private static void pour(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack, Holder<Potion> potion) {
        // ItemUtils.createFilledResult swaps one potion for a glass bottle and also handles stacks
        // of more than one and creative mode.
        player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE)));
        level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        sendPotionParticles(level, pos, potion, true);
    }

    private static void sendPotionParticles(Level level, BlockPos pos, Holder<Potion> potion, boolean generateMultiple) {
        // The potion's colour, which is the same one the renderer uses to tint the liquid.
        int color = new PotionContents(potion).getColor();
        // The cast holds because every caller reaches this only on the server side.
        ServerNetworking.sendParticlesToNearbyClients((ServerLevel) level, new ParticlePayload(ParticleTypes.ENTITY_EFFECT, pos, color, generateMultiple));
    }
}
