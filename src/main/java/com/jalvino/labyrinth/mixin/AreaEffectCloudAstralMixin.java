/*
 * Each server tick of a dragon's breath cloud runs two things: the mod's weapon damage, only for
 * clouds that DragonBreathWeapon recognises at the current game time, and then the astral sweep.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralAcquisition;
import com.jalvino.labyrinth.item.DragonBreathWeapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AreaEffectCloud.class)
public abstract class AreaEffectCloudAstralMixin {

	@Inject(method = "tick", at = @At("HEAD"))
	private void labyrinthAstralFromDragonBreath(CallbackInfo ci) {
		AreaEffectCloud self = (AreaEffectCloud) (Object) this;
		if (!(self.level() instanceof ServerLevel level)) return; // server side only
		if (!AstralAcquisition.isDragonBreathCloud(self)) return;
		// Damage is applied before the sweep for the same tick.
		if (DragonBreathWeapon.isOurCloud(self, level.getGameTime())) DragonBreathWeapon.damageEntities(level, self);
		AstralAcquisition.dragonBreathSweep(level, self);
	}

}
