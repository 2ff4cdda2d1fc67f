package com.jalvino.labyrinth.cauldron.block;

import com.jalvino.labyrinth.cauldron.PotionCauldron;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The potion a potion cauldron holds; its level is the block state's.
 */
public class PotionCauldronBlockEntity extends BlockEntity {
    private Holder<Potion> potion;

    public PotionCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(PotionCauldron.BLOCK_ENTITY, pos, state);
    }

    // Null until a potion is poured in.
    public Holder<Potion> getPotion() {
        return potion;
    }

    public void setPotion(Holder<Potion> potion) {
        this.potion = potion;
    }
}
