// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

// The client's connection to a server: a block entity's data is loaded into the client level's copy.
public class ClientPacketListener implements ClientGamePacketListener {
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = Minecraft.getInstance().level.getBlockEntity(packet.pos());
        if (blockEntity != null) {
            blockEntity.loadWithComponents(new ValueInput(packet.tag()));
        }
    }
}
