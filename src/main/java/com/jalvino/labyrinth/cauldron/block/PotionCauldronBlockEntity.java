package com.jalvino.labyrinth.cauldron.block;

import com.jalvino.labyrinth.cauldron.PotionCauldron;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The potion a potion cauldron holds; its level is the block state's. The potion is saved with the
 * block entity and sent to the clients, whose renderer draws it.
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
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.storeNullable("potion", Potion.CODEC, potion);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        potion = input.read("potion", Potion.CODEC).orElse(null);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveCustomOnly(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
