// Stand-in for Minecraft (Mojang): a plain host type so that the mod compiles and runs here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
