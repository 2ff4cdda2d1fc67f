// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.multiplayer;

// The client's connection to a server; nothing of it is used here beyond its type.
public class ClientPacketListener {
}
