/*
 * Runs at the start of server-side damage handling for every living entity and fires advancement
 * triggers before vanilla applies the hit. Because it runs first, health checks compare the raw
 * incoming amount against health that has not yet changed, and later vanilla handling can still
 * reduce or cancel the hit. Warden fights also report who hurt whom to LabyrinthModEvents, which
 * tracks the fight.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.LabyrinthModEvents;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class AdvancementEventMixin {

	@Inject(method = "hurtServer", at = @At("HEAD"))
	private void labyrinthAdvancementEvents(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
		LivingEntity self = (LivingEntity) (Object) this;

		// getEntity() is the shooter and getDirectEntity() is the projectile, so this matches only
		// a player hit by their own projectile.
		if (self instanceof ServerPlayer victim && source.getEntity() == victim && source.getDirectEntity() instanceof Projectile)
			LabyrinthPlayerTrigger.OWN_ARROW_HIT.fire(victim);

		if (self instanceof Pig pig && source.is(DamageTypes.FALL) && amount >= 2.0F
				&& pig.getControllingPassenger() instanceof ServerPlayer rider)
			LabyrinthPlayerTrigger.PIG_FLY.fire(rider);

		// Every player hit marks the Warden, and the kill check below also needs finishWardenFight
		// to return true before KAITOU fires.
		if (self instanceof Warden warden) {
			if (source.getEntity() instanceof ServerPlayer)
				LabyrinthModEvents.markWardenDamagedByPlayer(warden);
			// This predicts a killing blow from the raw amount, before reductions; for example 12
			// damage against 10 remaining health qualifies.
			if (amount >= warden.getHealth() && source.getEntity() instanceof ServerPlayer killer
					&& LabyrinthModEvents.finishWardenFight(warden))
				LabyrinthPlayerTrigger.KAITOU.fire(killer);
		} else if (self instanceof ServerPlayer victim
				&& source.getEntity() instanceof Warden warden)
			LabyrinthModEvents.markWardenHurtPlayer(warden);

		if (self instanceof Shulker shulker && source.getEntity() instanceof ServerPlayer killer && shulker.getArmorValue() == 20 && amount >= shulker.getHealth())
			LabyrinthPlayerTrigger.SHULKER_ONE_SHOT.fire(killer);
	}
}
