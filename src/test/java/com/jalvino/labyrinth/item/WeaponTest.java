package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.monster.Monster;

/** A player at the origin looking along +z (yaw 0, pitch 0), the items it holds, the mobs it faces and what it sends. */
abstract class WeaponTest extends ModTest {
    final ServerLevel level = new MinecraftServer().overworld();
    final ServerPlayer player = new ServerPlayer(level);

    WeaponTest() {
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
    }

    Monster mob(double z) {
        Monster mob = new Monster(ZOMBIE, level);
        mob.setPos(0, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    long count(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    record Fx(EffectPacket.EffectType type, double x, double y, double z) {
    }

    // The effect packets sent to the player, as its client reads them.
    List<Fx> effects() {
        return ServerPlayNetworking.sent(player).stream().map(p -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            ((EffectPacket) p).write(buf);
            return new Fx(buf.readEnum(EffectPacket.EffectType.class), buf.readDouble(), buf.readDouble(), buf.readDouble());
        }).toList();
    }
}
