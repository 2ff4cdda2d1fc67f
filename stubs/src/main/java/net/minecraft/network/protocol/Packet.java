// Stand-in for Minecraft (Mojang): a plain host type so that the mod compiles and runs here.
package net.minecraft.network.protocol;

// A message between server and client, handled by the receiving side's listener.
public interface Packet<T> {
    void handle(T listener);
}
