// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.permissions;

// What a command source may do; a test passes e.g. PermissionSet.ALL_PERMISSIONS or a lambda.
@FunctionalInterface
public interface PermissionSet {
    PermissionSet ALL_PERMISSIONS = permission -> true;
    PermissionSet NO_PERMISSIONS = permission -> false;

    boolean hasPermission(Permission permission);
}
