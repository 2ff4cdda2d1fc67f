/*
 * Carries an effect kind and a world position from the server to nearby clients, which then spawn
 * the matching visual. registerCommon registers the payload type and its codec for the clientbound
 * play phase, and the send and receive paths rely on that registration. sendToAll builds one
 * packet and sends it to each player in the level within 16 blocks. On the client, the receiver
 * queues work that turns the three doubles back into a position and dispatches on the enum to the
 * bonk or slash effect manager.
 */
package com.jalvino.labyrinth.network;

import com.jalvino.labyrinth.client.effect.BonkEffectManager;
import com.jalvino.labyrinth.client.effect.SlashEffect;
import com.jalvino.labyrinth.client.effect.SlashEffectManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Plays a client-side particle effect at a position.
 *
 * <p>To add another effect, add an {@link EffectType} entry and a branch in
 * {@link #registerClient()}. The server only ever names the type.
 */
public class EffectPacket implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("labyrinth", "effect");
    public static final Type<EffectPacket> TYPE = new Type<>(ID);
    /**
     * The codec pairs write with the buffer constructor, so both must keep the same field order:
     * enum, then x, y, z; reordering one side misreads every later value.
     */
    public static final StreamCodec<FriendlyByteBuf, EffectPacket> CODEC =
            StreamCodec.ofMember(EffectPacket::write, EffectPacket::new);

    public enum EffectType {
        BONK,
        AXE_SLASH,
        HAMMER_SLASH
    }

    private final EffectType type;
    private final double x, y, z;

    public EffectPacket(EffectType type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EffectPacket(FriendlyByteBuf buf) {
        // readEnum and writeEnum use the entry's ordinal, so client and server need the same
        // EffectType entry order.
        this.type = buf.readEnum(EffectType.class);
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeEnum(type);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void registerCommon() {
        PayloadTypeRegistry.clientboundPlay().register(TYPE, CODEC);
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) -> {
            // The spawn is queued on the client's executor rather than run inside the receiver
            // callback.
            context.client().execute(() -> {
                Vec3 pos = new Vec3(payload.x, payload.y, payload.z);
                // Each EffectType has a branch here; a new entry without a branch is received but
                // spawns nothing.
                switch (payload.type) {
                    case BONK         -> BonkEffectManager.getInstance().spawn(pos);
                    case AXE_SLASH    -> SlashEffectManager.getInstance().spawn(SlashEffect.Kind.AXE, pos);
                    case HAMMER_SLASH -> SlashEffectManager.getInstance().spawn(SlashEffect.Kind.HAMMER, pos);
                }
            });
        });
    }

    /** Send an effect to every player within 16 blocks of the position. */
    public static void sendToAll(ServerLevel level, EffectType type, Vec3 pos) {
        EffectPacket packet = new EffectPacket(type, pos.x, pos.y, pos.z);
        for (ServerPlayer player : level.players()) {
            // 256.0 is 16 squared, compared with the squared distance to skip a square root; for
            // example, a player offset by 10 and 12 blocks gives 100 + 144 = 244 and is sent the
            // packet, and one exactly 16 away is not.
            if (player.distanceToSqr(pos.x, pos.y, pos.z) < 256.0) {
                ServerPlayNetworking.send(player, packet);
            }
        }
    }
}
