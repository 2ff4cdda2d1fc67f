// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

// Who runs a command; the messages sent back are recorded in order (failures separately).
public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final PermissionSet permissions;
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, Entity entity, PermissionSet permissions) {
        this.server = server;
        this.entity = entity;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public void sendFailure(Component message) {
        failures.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    public List<Component> failures() {
        return failures;
    }
}
