/*
 * Hands every horn play to CharmAbilities.onHornPlay with the level, player and instrument. It is
 * injected at HEAD without cancelling, so vanilla play still runs afterwards. The handler is
 * static to match the static target method.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 号角护符(maestro): 在 {@link InstrumentItem} 的 play 开头注入,
 * 把每次吹奏交给 {@link com.jalvino.labyrinth.util.CharmAbilities#onHornPlay} 处理。
 */
@Mixin(InstrumentItem.class)
public abstract class InstrumentItemHornCharmMixin {
    @Inject(method = "play", at = @At("HEAD"))
    private static void labyrinthHornMaestro(Level level, Player player, Instrument instrument, CallbackInfo ci) {
        // Runs before any vanilla sound or cooldown work in play.
        CharmAbilities.onHornPlay(level, player, instrument);
    }
}
