package com.jalvino.labyrinth.cauldron.networking.payloads;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Particles a potion cauldron shows on the clients: the particle type's id, the cauldron's
 * position, the potion color and whether to show a burst.
 */
public class ParticlePayload implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("labyrinth", "potion_cauldron_particles");
    public static final Type<ParticlePayload> TYPE = new Type<>(ID);
    // write and the buffer constructor keep the same order: type id, position, color, multiple.
    public static final StreamCodec<FriendlyByteBuf, ParticlePayload> CODEC =
            StreamCodec.ofMember(ParticlePayload::write, ParticlePayload::new);

    private final Identifier particleTypeId;
    private final BlockPos blockPos;
    private final int color;
    private final boolean generateMultiple;

    public ParticlePayload(ParticleType<?> particleType, BlockPos blockPos, int color, boolean generateMultiple) {
        this.particleTypeId = BuiltInRegistries.PARTICLE_TYPE.getKey(particleType);
        this.blockPos = blockPos;
        this.color = color;
        this.generateMultiple = generateMultiple;
    }

    public ParticlePayload(FriendlyByteBuf buf) {
        this.particleTypeId = Identifier.parse(buf.readUtf());
        this.blockPos = buf.readBlockPos();
        this.color = buf.readInt();
        this.generateMultiple = buf.readBoolean();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(particleTypeId.toString());
        buf.writeBlockPos(blockPos);
        buf.writeInt(color);
        buf.writeBoolean(generateMultiple);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Empty when this side has no particle type of that id.
    public Optional<ParticleType<?>> getParticleType() {
        return BuiltInRegistries.PARTICLE_TYPE.getOptional(particleTypeId);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public int getColor() {
        return color;
    }

    public boolean shouldGenerateMultiple() {
        return generateMultiple;
    }
}
