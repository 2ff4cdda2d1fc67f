package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.IceFreezeHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Ice freeze locks tick with their entity, after vanilla's own tick has thawed it a little. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityIceFreezeMixin {

	@Inject(method = "tick", at = @At("TAIL"))
	private void labyrinth$iceFreezeTick(CallbackInfo ci) {
		LivingEntity self = (LivingEntity) (Object) this;
		if (self.level() instanceof ServerLevel) IceFreezeHelper.tick(self); // server side only
	}
}
