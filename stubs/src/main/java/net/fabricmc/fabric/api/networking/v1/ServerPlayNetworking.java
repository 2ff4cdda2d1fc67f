// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

// A loopback: send records the payload for the player, writes and reads it through its registered
// codec, and hands the copy to the receiver ClientPlayNetworking registered for its type.
public final class ServerPlayNetworking {
    private static final Map<ServerPlayer, List<CustomPacketPayload>> SENT = new HashMap<>();

    private ServerPlayNetworking() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload.TypeAndCodec<?, ?> entry = PayloadTypeRegistry.clientboundPlay().get(payload.type());
        if (entry == null) throw new IllegalArgumentException("payload type " + payload.type().id() + " is not registered for clientbound play");
        sent(player).add(payload);
        StreamCodec codec = entry.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        CustomPacketPayload copy = (CustomPacketPayload) codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("payload " + payload.type().id() + " left unread data");
        ClientPlayNetworking.deliver(copy);
    }

    // The payloads sent to the player so far, oldest first; a test may read or clear it.
    public static List<CustomPacketPayload> sent(ServerPlayer player) {
        return SENT.computeIfAbsent(player, p -> new ArrayList<>());
    }
}
