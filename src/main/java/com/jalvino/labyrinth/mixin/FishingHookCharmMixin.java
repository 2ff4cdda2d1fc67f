/*
 * Keeps charm state on each hook for its whole life. The constructor rolls the charm on the server
 * and sets the extra-loot flag. Both wait-time writes in catchingFish call one shared scaling
 * helper, which a second flag limits to one run per hook. retrieve then uses up the extra-loot
 * flag to drop one more roll of fishing loot. Both flags belong to the hook instance, so each new
 * cast starts with both cleared.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Per-cast roll for the fishing master charm.
 *
 * <p>When the roll succeeds, the writes to {@code timeUntilLured} and {@code timeUntilHooked} in
 * {@code catchingFish} are followed by a one-time multiplication of both waits by {@code 1.5},
 * and a {@code retrieve} that lands a fish spawns an extra roll of the fishing loot table at the
 * hook's position.
 */
@Mixin(FishingHook.class)
public abstract class FishingHookCharmMixin {

	/**
	 * Set by a successful charm roll and cleared when a fish is landed, so the bonus pays out at
	 * most once per hook.
	 */
	@Unique
	private boolean labyrinth$extraLoot;

	/**
	 * Records that the waits were already multiplied, so later writes on the same hook never apply
	 * the factor again.
	 */
	@Unique
	private boolean labyrinth$scaled;

	@Shadow
	private int timeUntilLured;

	@Shadow
	private int timeUntilHooked;

	@Shadow
	private int luck;

	@Inject(
			method = "<init>(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/level/Level;II)V",
			at = @At("TAIL")
	)
	private void labyrinthRollFishingMaster(Player player, Level level, int luck, int lureSpeed,
			CallbackInfo ci) {
		// Construction on the client rolls nothing, so both flags stay false there.
		if (level.isClientSide()) return;
		if (CharmAbilities.rollFishingMaster(player)) {
			labyrinth$extraLoot = true;
			CharmAbilities.announce(player, "fishing_master");
		}
	}

	@Inject(
			method = "catchingFish",
			at = @At(
					value = "FIELD",
					target = "Lnet/minecraft/world/entity/projectile/FishingHook;timeUntilLured:I",
					opcode = org.objectweb.asm.Opcodes.PUTFIELD,
					shift = At.Shift.AFTER
			)
	)
	private void labyrinthExtendLureTime(BlockPos pos, CallbackInfo ci) {
		labyrinthScaleFishingTimeOnce();
	}

	@Inject(
			method = "catchingFish",
			at = @At(
					value = "FIELD",
					target = "Lnet/minecraft/world/entity/projectile/FishingHook;timeUntilHooked:I",
					opcode = org.objectweb.asm.Opcodes.PUTFIELD,
					shift = At.Shift.AFTER
			)
	)
	private void labyrinthExtendHookTime(BlockPos pos, CallbackInfo ci) {
		labyrinthScaleFishingTimeOnce();
	}

	@Unique
	private void labyrinthScaleFishingTimeOnce() {
		// Whichever write comes first does the scaling. For example, waits of 100 and 0 become 150
		// and 0, and the truncating cast turns 7 × 1.5 = 10.5 into 10.
		if (!labyrinth$extraLoot || labyrinth$scaled) return;
		labyrinth$scaled = true;
		timeUntilLured = (int) (timeUntilLured * 1.5f);
		timeUntilHooked = (int) (timeUntilHooked * 1.5f);
	}

	@Inject(method = "retrieve", at = @At("TAIL"))
	private void labyrinthExtraCatch(ItemStack rod, CallbackInfoReturnable<Integer> cir) {
		// Only a reel-in that lands a fish (retrieve returns 1) earns the extra roll.
		if (!labyrinth$extraLoot || cir.getReturnValue() != 1) return;
		// The flag is cleared before the level and owner checks, so a spawn that stops early still
		// uses up the bonus.
		labyrinth$extraLoot = false;
		FishingHook self = (FishingHook) (Object) this;
		if (!(self.level() instanceof ServerLevel serverLevel)) return;
		Player owner = self.getPlayerOwner();
		if (owner == null) return;
		// Builds a fishing loot context from the hook's position, the rod and the hook entity.
		// Luck is the hook's own luck plus the owner's.
		LootParams params = new LootParams.Builder(serverLevel)
				.withParameter(LootContextParams.ORIGIN, self.position())
				.withParameter(LootContextParams.TOOL, rod)
				.withParameter(LootContextParams.THIS_ENTITY, self)
				.withLuck(luck + owner.getLuck())
				.create(LootContextParamSets.FISHING);
		List<ItemStack> extra = serverLevel.getServer().reloadableRegistries()
				.getLootTable(BuiltInLootTables.FISHING).getRandomItems(params);
		for (ItemStack stack : extra) {
			ItemEntity item =
					new ItemEntity(serverLevel, self.getX(),
							self.getY(), self.getZ(), stack);
			// Each extra stack starts at the hook with an upward velocity of 0.2.
			item.setDeltaMovement(0.0D, 0.2D, 0.0D);
			serverLevel.addFreshEntity(item);
		}
	}
}
