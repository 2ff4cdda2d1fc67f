package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlock;
import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlockEntity;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.item.AstralItem;
import com.jalvino.labyrinth.item.BattlesignItem;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.item.FrypanItem;
import com.jalvino.labyrinth.item.HammerItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Applies and expends {@link BladeCoating} on weapon hits.
 *
 * <p><b>Ignite runs pre-damage</b>, and only when the target wasn't already
 * on fire.
 *
 * <p><b>Chaos is rolled once per swing</b> ({@link #preHit}) and the roll is
 * passed to every target struck ({@link #onHit}).
 */
public final class BladeCoatingHelper {
    // Chaos outcome kinds; any roll at or above CHAOS_KINDS - 1 means a
    // random potion.
    private static final int CHAOS_KINDS = 4;
    /**
     * These are the values rollChaosKind returns. Any roll from 3 up takes the default branch in
     * applyChaos and applies a random potion.
     */
    private static final int CHAOS_WATER = 0;
    private static final int CHAOS_LAVA = 1;
    private static final int CHAOS_POWDER_SNOW = 2;

    private BladeCoatingHelper() {}

    /**
     * Melee weapons that can be coated: hammers, frying pans, battlesigns,
     * and anything tagged as a sword or axe.
     */
    public static boolean isCoatable(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Item item = stack.getItem();
        if (item instanceof HammerItem
                || item instanceof FrypanItem
                || item instanceof BattlesignItem) return true;
        return stack.is(ItemTags.SWORDS) || stack.is(ItemTags.AXES);
    }

    /** Astral items and astral-tier hammers. */
    public static boolean isAstral(ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof AstralItem) return true;
        return item instanceof HammerItem hammer && hammer.getTier() == HammerItem.HammerTier.ASTRAL;
    }

    /**
     * Try to coat the held weapon from the cauldron at {@code pos}, lowering
     * the cauldron by one level.
     *
     * @return whether the cauldron yields a coating
     */
    public static boolean tryCoat(Level level, BlockPos pos, BlockState state, Player player, ItemStack stack) {
        BladeCoating coating = coatingFor(level, pos, state, stack);
        if (coating == null) return false;
        // The client still returns true so the interaction counts as handled on both sides. Only
        // the server writes the coating and drains the cauldron.
        if (!level.isClientSide()) {
            stack.set(LabyrinthModComponents.BLADE_COATING, coating);
            lowerCauldron(level, pos, state);
            level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
            level.gameEvent(player, GameEvent.FLUID_PLACE, pos);
        }
        return true;
    }

    private static BladeCoating coatingFor(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        BladeCoating coating;
        if (state.is(Blocks.WATER_CAULDRON)) {
            // Charges per source: water 100, lava 40, powder snow 30, potion 60.
            coating = new BladeCoating(BladeCoating.Kind.WATER, PotionContents.EMPTY, BladeCoating.USES_WATER);
        } else if (state.is(Blocks.LAVA_CAULDRON)) {
            coating = new BladeCoating(BladeCoating.Kind.LAVA, PotionContents.EMPTY, BladeCoating.USES_LAVA);
        } else if (state.is(Blocks.POWDER_SNOW_CAULDRON)) {
            coating = new BladeCoating(BladeCoating.Kind.POWDER_SNOW, PotionContents.EMPTY, BladeCoating.USES_POWDER_SNOW);
        } else {
            PotionContents potion = readPotionCauldron(level, pos, state);
            if (potion == null) return null;
            coating = new BladeCoating(BladeCoating.Kind.POTION, potion, BladeCoating.USES_POTION);
        }
        // Astral weapons turn any valid coating source into Chaos.
        if (isAstral(stack)) {
            return new BladeCoating(BladeCoating.Kind.CHAOS, PotionContents.EMPTY, BladeCoating.USES_CHAOS);
        }
        return coating;
    }

    private static PotionContents readPotionCauldron(Level level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof PotionCauldronBlock)) return null;
        if (level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron) {
            Holder<Potion> potion = cauldron.getPotion();
            // A potion with no effects gives no coating.
            return potion != null && !potion.value().getEffects().isEmpty()
                    ? new PotionContents(potion) : null;
        }
        return null;
    }

    /** Lowers the cauldron one level, emptying it at zero. */
    private static void lowerCauldron(Level level, BlockPos pos, BlockState state) {
        // Cauldrons without a level property, such as the lava cauldron, hold one level.
        int remaining = state.hasProperty(BlockStateProperties.LEVEL_CAULDRON)
                ? state.getValue(BlockStateProperties.LEVEL_CAULDRON) - 1 : 0;
        // At level 1, remaining is 0 and the cauldron becomes a plain empty one.
        BlockState next = remaining <= 0
                ? Blocks.CAULDRON.defaultBlockState()
                : state.setValue(BlockStateProperties.LEVEL_CAULDRON, remaining);
        level.setBlockAndUpdate(pos, next);
    }

    /**
     * Runs before the hit lands. Rolls the Chaos swing roll (see
     * {@link #CHAOS_KINDS}) and ignites the target first for lava coatings
     * and lava Chaos rolls.
     *
     * @return the Chaos swing roll for {@link #onHit(Player, ItemStack, Entity, int)}, or -1
     */
    public static int preHit(Player attacker, ItemStack stack, Entity target, DamageSource source) {
        // -1 means there is no swing roll, so onHit lets each target roll for itself.
        if (attacker.level().isClientSide() || !(target instanceof LivingEntity living)) return -1;
        BladeCoating coating = stack.get(LabyrinthModComponents.BLADE_COATING);
        if (coating == null || coating.uses() <= 0) return -1;
        if (coating.kind() == BladeCoating.Kind.LAVA) {
            igniteFirst(attacker, living, source);
            // Lava gives no roll. onHit still ignites the target again and spends a charge.
            return -1;
        }
        if (coating.kind() == BladeCoating.Kind.CHAOS) {
            int roll = rollChaosKind(attacker.getRandom(), living);
            // Ignites before the damage so the target is already burning when the hit lands.
            if (roll == CHAOS_LAVA) igniteFirst(attacker, living, source);
            return roll;
        }
        return -1;
    }

    private static void igniteFirst(Player attacker, LivingEntity target, DamageSource source) {
        // Targets that are already burning are not ignited again before damage.
        if (target.isOnFire()) return;
        // This follows the attacker's player-versus-player rules and the target's immunity to this
        // damage source.
        if (target instanceof Player victim && !attacker.canHarmPlayer(victim)) return;
        if (!(attacker.level() instanceof ServerLevel level)) return;
        if (target.isInvulnerableTo(level, source)) return;
        target.igniteForSeconds(BladeCoating.LAVA_IGNITE_SECONDS);
    }

    /** Applies the held weapon's coating to a struck target and spends a charge. */
    public static void onHit(Player attacker, ItemStack stack, Entity target) {
        onHit(attacker, stack, target, -1);
    }

    /**
     * @param chaosRoll the {@link #preHit} roll for this swing, or -1 to let
     *                  the target draw its own
     */
    public static void onHit(Player attacker, ItemStack stack, Entity target, int chaosRoll) {
        if (attacker.level().isClientSide() || !(target instanceof LivingEntity living)) return;
        BladeCoating coating = stack.get(LabyrinthModComponents.BLADE_COATING);
        if (coating == null || coating.uses() <= 0) return;

        // No charge is spent when the coating did nothing, for example water on a target that
        // isn't burning.
        if (!apply(attacker, living, coating, chaosRoll)) return;

        // A coating with 1 use left is removed entirely instead of being kept at 0.
        int remaining = coating.uses() - 1;
        if (remaining <= 0) {
            stack.remove(LabyrinthModComponents.BLADE_COATING);
        } else {
            stack.set(LabyrinthModComponents.BLADE_COATING, coating.withUses(remaining));
        }
    }

    /** @return whether the hit accomplished anything worth spending a charge on */
    private static boolean apply(Player attacker, LivingEntity target, BladeCoating coating, int chaosRoll) {
        return switch (coating.kind()) {
            case WATER -> extinguish(target);
            case LAVA -> ignite(target);
            // Powder snow always spends a charge, whatever the lock does.
            case POWDER_SNOW -> { IceFreezeHelper.lock(target, BladeCoating.POWDER_SNOW_FREEZE_TICKS); yield true; }
            case POTION -> {
                applyPotion(attacker, target, coating.potion());
                yield true;
            }
            case CHAOS -> {
                // Chaos always spends a charge.
                applyChaos(attacker, target, attacker.getRandom(), chaosRoll);
                yield true;
            }
        };
    }

    private static boolean extinguish(LivingEntity target) {
        if (!target.isOnFire()) return false;
        target.clearFire();
        return true;
    }

    /** Sets the target burning for ten seconds. */
    private static boolean ignite(LivingEntity target) {
        target.igniteForSeconds(BladeCoating.LAVA_IGNITE_SECONDS);
        // Returns whether the fire took. A target that can't burn costs no charge.
        return target.isOnFire();
    }

    /**
     * Per-target outcome from the swing roll: douse, ignite, freeze, or a
     * random harmful potion. A missing roll, or a douse on a target that
     * isn't burning, draws a fresh roll for this target.
     */
    private static void applyChaos(Player attacker, LivingEntity target, RandomSource random, int roll) {
        int kind = roll;
        // A douse on a target that isn't burning rerolls. That reroll cannot draw water, because
        // the target still isn't burning.
        if (kind < 0 || (kind == CHAOS_WATER && !target.isOnFire())) {
            kind = rollChaosKind(random, target);
        }
        switch (kind) {
            case CHAOS_WATER -> extinguish(target);
            case CHAOS_LAVA -> ignite(target);
            case CHAOS_POWDER_SNOW -> IceFreezeHelper.lock(target, BladeCoating.POWDER_SNOW_FREEZE_TICKS);
            default -> {
                PotionContents potion = randomPotion(random);
                // With no harmful potion registered, the hit does nothing but still spends its
                // charge.
                if (potion != null) applyPotion(attacker, target, potion);
            }
        }
    }

    /** A Chaos kind; douse is only possible when the target is burning. */
    private static int rollChaosKind(RandomSource random, LivingEntity target) {
        if (!target.isOnFire()) {
            // When the target isn't burning, the roll is 1 + nextInt(3), a value from 1 to 3. For
            // example, drawing 2 gives 3, which is a potion.
            return CHAOS_LAVA + random.nextInt(CHAOS_KINDS - 1);
        }
        // When the target is burning, each of the four outcomes has a one-in-four chance.
        return random.nextInt(CHAOS_KINDS);
    }

    /** Any registered potion with at least one harmful effect. */
    private static PotionContents randomPotion(RandomSource random) {
        // The pool is rebuilt from the registry on every call.
        List<Holder.Reference<Potion>> pool = BuiltInRegistries.POTION.listElements()
                .filter(holder -> holder.value().getEffects().stream()
                        .anyMatch(effect -> !effect.getEffect().value().isBeneficial()))
                .toList();
        if (pool.isEmpty()) return null;
        return new PotionContents(pool.get(random.nextInt(pool.size())));
    }

    /**
     * Beneficial effects go to the attacker, harmful ones to the target, at
     * an eighth of the potion's duration.
     */
    private static void applyPotion(Player attacker, LivingEntity target, PotionContents potion) {
        // Each duration is scaled by 0.125. For example, a 3600-tick effect lasts 450 ticks.
        potion.forEachEffect(effect -> {
            LivingEntity receiver = effect.getEffect().value().isBeneficial() ? attacker : target;
            receiver.addEffect(new MobEffectInstance(effect));
        }, BladeCoating.ARROW_DURATION_SCALE);
    }
}
