// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.permissions;

public class Permissions {
    public static final Permission COMMANDS_OWNER = new Permission("commands_owner");
}
