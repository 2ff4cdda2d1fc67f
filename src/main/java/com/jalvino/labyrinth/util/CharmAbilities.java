package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.init.LabyrinthModAttributes;
import com.jalvino.labyrinth.item.CharmItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

/**
 * Charm effects, grouped by how they work:
 *
 * - STAT modifiers: per-level amounts in {@code ATTACK_BOOST_DAMAGE} etc. Some also add
 *   crit rate to stop Attack Boost being a strict DPS upgrade.
 * - DAMAGE multipliers: desperation, turnabout and the Ponder horn melody.
 * - STATUS: a ticker polls conditions and keeps timed effects alive, announcing when they start and end.
 * - UTILITY: less fall/water/ice damage, slower hunger, faster eating, party sharing.
 */
public final class CharmAbilities {
    private CharmAbilities() {}

    private static final Identifier ID_ATTACK      = id("charm/attack_boost");
    private static final Identifier ID_CRIT_RATE   = id("charm/crit_rate");
    private static final Identifier ID_CRIT_DAMAGE = id("charm/crit_damage");
    private static final Identifier ID_HEALTH      = id("charm/health_boost");

    // ────────── STAT (flat, configurable) ──────────
    private static final double[] ATTACK_BOOST_DAMAGE    = {0.5, 1.0, 1.5, 2.0, 2.0, 2.5, 3.0};
    private static final double[] ATTACK_BOOST_CRIT      = {0.0, 0.0, 0.0, 0.0, 0.05, 0.1, 0.1};
    private static final double[] CRITICAL_BOOST         = {0.2, 0.3, 0.4};
    private static final double[] HEALTH_BOOST           = {4.0, 6.0, 8.0, 10.0};

    // ────────── UNSCATHED (flat attack while at full HP) ──────────
    private static final double[] UNSCATHED = {1.0, 2.0, 3.0};

    // ────────── FULL STOMACH (crit rate after the hunger bar has been full ~10s) ──────────
    private static final double[] FULL_STOMACH_CRIT = {0.1, 0.15};
    private static final Map<UUID, Integer> FULL_STOMACH_TIMER = new HashMap<>();
    private static final int FULL_STOMACH_TICKS = 200; // 200 * 50 ms = 10 s

    /** Tracks charm-effect state so a message fires whenever one starts or ends. */
    private static final Map<UUID, Set<String>> ACTIVE_EFFECTS = new HashMap<>();

    // ────────── DESPERATION (damage multiplier while below a health threshold) ──────────
    private static final double[] DESPERATION_THRESHOLD  = {0.3, 0.1}; // I, II+
    private static final double[] DESPERATION_MULTIPLIER = {1.2, 2.0};

    // ────────── TURNABOUT (+crit for a while after clearing ailments — fire/freeze/harmful effects) ──────────
    // Crit rate plus a multiplier on outgoing damage, like desperation.
    private static final double[] TURNABOUT_MULTIPLIER = {1.05, 1.1, 1.2}; // damage dealt (I, II, III)
    private static final double[] TURNABOUT_CRIT       = {0.1, 0.15, 0.2};   // crit rate after clearing
    private static final int TURNABOUT_DURATION        = 600; // ~30 s
    private static final Map<UUID, Integer> TURNABOUT_TIMER = new HashMap<>();
    private static final Map<UUID, StatusWatch> STATUS_WATCH = new HashMap<>();

    /** Snapshot of an entity's ailments, used to detect when one is cleared. */
    private record StatusWatch(boolean onFire, boolean frozen, Set<String> harmful) {
        static StatusWatch of(LivingEntity entity) {
            Set<String> harmful = new HashSet<>();
            entity.getActiveEffectsMap().forEach((effect, inst) -> {
                if (inst.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                    effect.unwrapKey().ifPresent(key -> harmful.add(key.identifier().toString()));
                }
            });
            return new StatusWatch(entity.isOnFire(), entity.getTicksFrozen() > 0, harmful);
        }

        /** Whether fire, freezing or a harmful effect present in {@code previous} is gone now. */
        boolean clearedComparedTo(StatusWatch previous) {
            if (previous.onFire && !onFire) return true;
            if (previous.frozen && !frozen) return true;
            // Only disappearance counts. A newly gained ailment or an amplifier change never
            // triggers. Effects without a registry key are never recorded, so clearing them goes
            // unnoticed.
            for (String id : previous.harmful) if (!harmful.contains(id)) return true;
            return false;
        }
    }

    // ────────── DEFENSE BOOST (flat reduction of damage that armor applies to) ──────────
    private static final double[] DEFENSE_FLAT = {0.5, 1.0, 1.5, 2.0};

    // ────────── DIVINE BLESSING (chance to reduce damage) ────────
    private static final double[] DIVINE_REDUCTION = {0.3, 0.5, 0.6, 0.65, 0.7};

    // ────────── AIRBORNE (take less fall damage; II+ negates short falls) ─────────────────────
    private static final double[] AIRBORNE_REDUCTION = {0.2, 0.5}; // I, II

    // ────────── GUARD STANCE (after blocking, melee damage is boosted for a while) ────────
    private static final double[] GUARD_STANCE_MULTIPLIED_BASE = {0.2, 0.4}; // + 20% / + 40% melee
    private static final int GUARD_STANCE_DURATION = 100; // 5 s
    private static final Identifier ID_GUARD_STANCE = id("charm/guard_stance");
    private static final Map<UUID, Integer> GUARD_STANCE_TIMER = new HashMap<>();

    // ────────── FASTING (slower hunger decay after ~30s without eating) ─────────────────────
    private static final double[] FASTING_EXHAUSTION_REDUCTION = {0.2, 0.5, 0.7};
    private static final int FASTING_TICKS = 600; // 600 * 50 ms = 30 s
    private static final Map<UUID, Integer> FASTING_TIMER = new HashMap<>();
    /** Last observed food level, to reset the fasting timer when eating. */
    private static final Map<UUID, Integer> FASTING_LAST_FOOD = new HashMap<>();

    /**
     * DAMAGE multiplier from desperation, the Ponder horn melody and turnabout.
     * Desperation is checked directly off health, so it's immediate.
     */
    public static float damageMultiplier(Player player) {
        float mult = 1.0F;

        int desp = charmLevel(player, "desperation");
        if (desp > 0 && isDesperate(player, desp)) {
            // Levels past the table use its last entry. Desperation III behaves like II: below 10%
            // health, damage ×2.
            mult *= (float) DESPERATION_MULTIPLIER[Math.min(desp, DESPERATION_MULTIPLIER.length) - 1];
        }


        HornBuff hornBuff = HORN_BUFFS.get(player.getUUID());
        if (hornBuff != null && "ponder".equals(hornBuff.melody())
            && player.level().getGameTime() < hornBuff.expiry()) {
            // Applies to anyone holding a live ponder buff, including friends it was shared with.
            mult *= 1.05F; // Ponder Horn: +5%
        }
        int turn = charmLevel(player, "turnabout");
        // Unlike desperation, levels beyond the table get no turnabout multiplier at all.
        if (turn > 0 && TURNABOUT_TIMER.getOrDefault(player.getUUID(), 0) > 0
            && turn <= TURNABOUT_MULTIPLIER.length) {
            mult *= (float) TURNABOUT_MULTIPLIER[turn - 1]; // just cleared an ailment
        }
        return mult;
    }

    /** The equipped charm, from the offhand or a trinket slot. */
    public static ItemStack findCharm(Player player) {
        ItemStack offhand = player.getOffhandItem();
        if (offhand.getItem() instanceof CharmItem) return offhand;
        // The offhand takes priority; the trinket slot is checked only when the offhand holds no
        // charm.
        if (TrinketCompat.isAvailable()) {
            ItemStack trinket = TrinketCompat.findEquippedCharm(player);
            if (trinket.getItem() instanceof CharmItem) return trinket;
        }
        return ItemStack.EMPTY;
    }

    /** Starts the guard stance window after a successful block. */
    public static void onGuardStanceBlock(Player player) {
        if (charmLevel(player, "guard_stance") <= 0) return;
        GUARD_STANCE_TIMER.put(player.getUUID(), GUARD_STANCE_DURATION);
    }

    /** @return how many levels of {@code enchantmentId} the player's charm has (0 if none). */
    public static int charmLevel(Player player, String enchantmentId) {
        ItemStack charm = findCharm(player);
        return charm.isEmpty() ? 0 : levelOf(charm, enchantmentId);
    }

    /** Apply/remove all attribute modifiers for the player's currently-equipped charm. */
    public static void sync(ServerPlayer player) {
        ItemStack charm = findCharm(player);
        if (charm.isEmpty()) {
            clear(player);
            // Dropping these timers means re-equipping starts full stomach, guard stance and
            // fasting from zero.
            FULL_STOMACH_TIMER.remove(player.getUUID());
            GUARD_STANCE_TIMER.remove(player.getUUID());
            FASTING_TIMER.remove(player.getUUID());
            FASTING_LAST_FOOD.remove(player.getUUID());
            // Resets the hunger multiplier that fasting may have lowered.
            setExhaustionMultiplier(player, 1.0);
            // Passing an empty set sends an ended message for every effect that was active when
            // the charm came off.
            announceTransitions(player, Set.of());
            return;
        }

        Set<String> activeEffects = new HashSet<>();
        double atk = 0.0, crit = 0.0, critDmg = 0.0, hp = 0.0, guardMult = 0.0;

        int critEye = levelOf(charm, "critical_eye");
        // Not bounded by a table; each level adds 0.05 crit, so level III gives 0.15.
        if (critEye > 0) crit += 0.05 * critEye;

        int critBoost = levelOf(charm, "critical_boost");
        if (critBoost > 0 && critBoost <= CRITICAL_BOOST.length) critDmg += CRITICAL_BOOST[critBoost - 1];

        int attackBoost = levelOf(charm, "attack_boost");
        if (attackBoost > 0 && attackBoost <= ATTACK_BOOST_DAMAGE.length) {
            atk  += ATTACK_BOOST_DAMAGE[attackBoost - 1];
            crit += ATTACK_BOOST_CRIT[attackBoost - 1];
        }

        int healthBoost = levelOf(charm, "health_boost");
        if (healthBoost > 0 && healthBoost <= HEALTH_BOOST.length) hp += HEALTH_BOOST[healthBoost - 1];

        int unscathed = levelOf(charm, "unscathed");
        // Requires health at or above max, so any missing health turns it off.
        if (unscathed > 0 && unscathed <= UNSCATHED.length && player.getHealth() >= player.getMaxHealth()) {
            atk += UNSCATHED[unscathed - 1];
            activeEffects.add("unscathed");
        }

        int desp = levelOf(charm, "desperation");
        if (desp > 0 && isDesperate(player, desp)) {
            activeEffects.add("desperation");
        }

        int full = levelOf(charm, "full_stomach");
        if (full > 0) {
            int t = FULL_STOMACH_TIMER.getOrDefault(player.getUUID(), 0);
            // The timer counts sync calls, not wall time. Any drop below a full bar of 20 resets
            // it to zero, so the crit needs 200 consecutive full-bar syncs.
            t = player.getFoodData().getFoodLevel() >= 20 ? t + 1 : 0;
            FULL_STOMACH_TIMER.put(player.getUUID(), t);
            if (t >= FULL_STOMACH_TICKS && full <= FULL_STOMACH_CRIT.length) {
                crit += FULL_STOMACH_CRIT[full - 1];
                activeEffects.add("full_stomach");
            }
        } else {
            FULL_STOMACH_TIMER.remove(player.getUUID());
        }

        int turn = levelOf(charm, "turnabout");
        if (turn > 0) {
            StatusWatch now = StatusWatch.of(player);
            // put returns the previous snapshot. On the first sync with turnabout there is none,
            // so nothing can trigger until a second snapshot exists.
            StatusWatch prev = STATUS_WATCH.put(player.getUUID(), now);
            if (prev != null && now.clearedComparedTo(prev)) {
                // Each new clear restarts the full 600-tick window rather than adding to what is
                // left.
                TURNABOUT_TIMER.put(player.getUUID(), TURNABOUT_DURATION);
            }
            // The same timer gates the damage multiplier in damageMultiplier. Crit and multiplier
            // therefore start and stop together, and both count down only while sync runs with
            // turnabout equipped.
            int t = TURNABOUT_TIMER.getOrDefault(player.getUUID(), 0);
            if (t > 0) {
                TURNABOUT_TIMER.put(player.getUUID(), t - 1);
                if (turn <= TURNABOUT_CRIT.length) crit += TURNABOUT_CRIT[turn - 1];
                activeEffects.add("turnabout");
            }
        } else {
            STATUS_WATCH.remove(player.getUUID());
            TURNABOUT_TIMER.remove(player.getUUID());
        }

        int guard = levelOf(charm, "guard_stance");
        if (guard > 0) {
            int t = GUARD_STANCE_TIMER.getOrDefault(player.getUUID(), 0);
            if (t > 0) {
                GUARD_STANCE_TIMER.put(player.getUUID(), t - 1);
                if (guard <= GUARD_STANCE_MULTIPLIED_BASE.length) guardMult = GUARD_STANCE_MULTIPLIED_BASE[guard - 1];
                activeEffects.add("guard_stance");
            }
        } else {
            GUARD_STANCE_TIMER.remove(player.getUUID());
        }

        double exhaustionMult = 1.0;
        int fast = levelOf(charm, "fasting");
        if (fast > 0) {
            int food = player.getFoodData().getFoodLevel();
            Integer prev = FASTING_LAST_FOOD.put(player.getUUID(), food);
            // The timer resets only when the food level rises compared with the last sync. Falling
            // or unchanged food keeps it counting. The first sighting (no previous value) counts
            // as 1 rather than resetting.
            int t = (prev != null && food > prev) ? 0 : FASTING_TIMER.getOrDefault(player.getUUID(), 0) + 1;
            FASTING_TIMER.put(player.getUUID(), t);
            if (t >= FASTING_TICKS && fast <= FASTING_EXHAUSTION_REDUCTION.length) {
                exhaustionMult = 1.0 - FASTING_EXHAUSTION_REDUCTION[fast - 1];
                activeEffects.add("fasting");
            }
        } else {
            FASTING_TIMER.remove(player.getUUID());
            FASTING_LAST_FOOD.remove(player.getUUID());
        }
        setExhaustionMultiplier(player, exhaustionMult);

        apply(player, Attributes.ATTACK_DAMAGE, ID_ATTACK, atk);
        apply(player, LabyrinthModAttributes.CRIT_RATE, ID_CRIT_RATE, crit);
        apply(player, LabyrinthModAttributes.CRIT_DAMAGE, ID_CRIT_DAMAGE, critDmg);
        apply(player, Attributes.MAX_HEALTH, ID_HEALTH, hp);
        apply(player, Attributes.ATTACK_DAMAGE, ID_GUARD_STANCE, guardMult, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Clears freezing on every sync while the charm has ice resistance.
        if (levelOf(charm, "ice_resistance") > 0 && player.getTicksFrozen() > 0) {
            player.setTicksFrozen(0);
        }

        announceTransitions(player, activeEffects);
    }

    /** Overlay message for a charm ability triggering. */
    public static Component triggerMessage(String enchantmentId) {
        return Component.translatable("labyrinth.charm.effect.triggered", nameOf(enchantmentId)).withStyle(ChatFormatting.YELLOW);
    }

    public static Component endedMessage(String enchantmentId) {
        return Component.translatable("labyrinth.charm.effect.ended", nameOf(enchantmentId)).withStyle(ChatFormatting.GRAY);
    }

    public static void announceGuts(Player player) {
        announce(player, "guts");
    }

    /** Shows the trigger message to a server-side player. */
    public static void announce(Player player, String enchantmentId) {
        if (player instanceof ServerPlayer serverPlayer) announceEffect(serverPlayer, enchantmentId);
    }

    /** Shows the ended message to a server-side player. */
    public static void announceEnded(Player player, String enchantmentId) {
        if (player instanceof ServerPlayer serverPlayer) serverPlayer.sendOverlayMessage(endedMessage(enchantmentId));
    }

    /** Plays a one-shot charm effect message above the hotbar. */
    private static void announceEffect(ServerPlayer player, String enchantmentId) {
        player.sendOverlayMessage(triggerMessage(enchantmentId));
    }

    private static boolean isDesperate(Player player, int level) {
        double max = player.getMaxHealth();
        if (max <= 0) return false;
        int idx = Math.min(level, DESPERATION_THRESHOLD.length) - 1;
        return player.getHealth() < max * DESPERATION_THRESHOLD[idx];
    }

    /** Sends start/end messages only on the tick an ability's state changes, not while its timer counts down. */
    private static void announceTransitions(ServerPlayer player, Set<String> current) {
        // A missing entry reads as empty, so the first active sync always announces a start.
        Set<String> previous = ACTIVE_EFFECTS.getOrDefault(player.getUUID(), Set.of());
        for (String id : current) if (!previous.contains(id)) announceEffect(player, id);
        for (String id : previous) if (!current.contains(id)) player.sendOverlayMessage(endedMessage(id));
        // An entry is kept only while something is active, so players with no running effect hold
        // no state here.
        if (current.isEmpty()) ACTIVE_EFFECTS.remove(player.getUUID());
        else ACTIVE_EFFECTS.put(player.getUUID(), current);
    }

    private static Component nameOf(String enchantmentId) {
        return Component.translatable("enchantment.labyrinth." + enchantmentId);
    }

    private static void clear(ServerPlayer player) {
        // Every charm id is tried on every attribute, so whichever attribute holds a given id gets
        // it removed.
        for (Holder<Attribute> attr : new Holder[]{
                Attributes.ATTACK_DAMAGE, LabyrinthModAttributes.CRIT_RATE,
                LabyrinthModAttributes.CRIT_DAMAGE, Attributes.MAX_HEALTH}) {
            AttributeInstance inst = player.getAttribute(attr);
            if (inst != null) {
                inst.removeModifier(ID_ATTACK);
                inst.removeModifier(ID_CRIT_RATE);
                inst.removeModifier(ID_CRIT_DAMAGE);
                inst.removeModifier(ID_HEALTH);
                inst.removeModifier(ID_GUARD_STANCE);
            }
        }
    }

    private static void apply(ServerPlayer player, Holder<Attribute> attr, Identifier id, double amount) {
        apply(player, attr, id, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    private static void apply(ServerPlayer player, Holder<Attribute> attr, Identifier id, double amount,
                              AttributeModifier.Operation operation) {
        AttributeInstance inst = player.getAttribute(attr);
        if (inst == null) return;
        AttributeModifier current = inst.getModifier(id);
        if (amount == 0) {
            if (current != null) inst.removeModifier(id);
        } else if (current == null || current.amount() != amount || current.operation() != operation) {
            // The modifier is rewritten only when its amount or operation changes. A zero amount
            // removes it instead. The modifier is transient, so it is never saved and is rebuilt
            // from the charm on each sync.
            inst.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    // ────────── UTILITY (reduced damage taken) ──────────

    /**
     * Reduces incoming damage for the player's charm abilities (defense boost, divine blessing,
     * airborne, water resistance). Airborne II+ negates falls shorter than 6 blocks.
     */
    public static float modifyIncomingDamage(LivingEntity victim, DamageSource source, float amount) {
        if (!(victim instanceof Player player)) return amount;
        float out = amount;

        int defense = charmLevel(player, "defense_boost");
        if (defense > 0 && !source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            out = Math.max(0.0F, out - (float) DEFENSE_FLAT[Math.min(defense, DEFENSE_FLAT.length) - 1]);
        }

        int divine = charmLevel(player, "divine_blessing");
        if (divine > 0 && divine <= DIVINE_REDUCTION.length) {
            // A 10% proc chance for levels I–IV and 20% at V. Each proc shows the trigger message.
            float chance = divine >= 5 ? 0.2F : 0.1F;
            if (player.getRandom().nextFloat() < chance) {
                out *= (1.0F - (float) DIVINE_REDUCTION[divine - 1]);
                announce(player, "divine_blessing");
            }
        }

        int airborne = charmLevel(player, "airborne");
        if (airborne > 0 && source.is(DamageTypes.FALL)) {
            // II+: falls shorter than 6 blocks are caught entirely.
            // fallDistance is untouched: only the damage is.
            if (airborne >= 2 && player.fallDistance < 6.0) return 0.0F;
            out *= (1.0F - (float) AIRBORNE_REDUCTION[Math.min(airborne, AIRBORNE_REDUCTION.length) - 1]);
        }

        int water = charmLevel(player, "water_resistance");
        if (water >= 2 && source.is(DamageTypes.DROWN)) out *= 0.8F; // partially protected (oxygen: see oxygenDrainMultiplier)

        return out;
    }

    /** Oxygen drain with water resistance: I → 80%, II+ → 50%. */
    public static float oxygenDrainMultiplier(Player player) {
        int water = charmLevel(player, "water_resistance");
        if (water <= 0) return 1.0F;
        return water >= 2 ? 0.5F : 0.8F;
    }

    public static boolean immuneToFreeze(Player player) {
        return charmLevel(player, "ice_resistance") > 0;
    }

    // ────────── FISHING MASTER (roll-only: boosted catch chance) ──────────

    private static final float FISHING_MASTER_CHANCE = 0.3F;
    public static final float FISHING_MASTER_TIME_MULTIPLIER = 1.5F;

    /** Rolls whether a fishing master proc happens. */
    public static boolean rollFishingMaster(Player player) { return charmLevel(player, "fishing_master") > 0 && player.getRandom().nextFloat() < FISHING_MASTER_CHANCE; }

    // ────────── SHROOM EATER (eat mushrooms at full hunger/sated state) ──────────
    /**
     * The SHROOM EATER level an item's eating requires (0 = none / locked).
     * Red and brown mushrooms need only I; crimson and warped fungus need II.
     */
    public static int mushroomEatLevel(Player player, Item item) {
        int level = charmLevel(player, "mushroom_eater");
        if (level <= 0) return 0;
        if (item == Items.BROWN_MUSHROOM || item == Items.RED_MUSHROOM) return level;
        // Fungus needs level II or higher. Below that it returns 0, meaning the item is locked.
        if (item == Items.CRIMSON_FUNGUS || item == Items.WARPED_FUNGUS) return level >= 2 ? level : 0;
        return 0;
    }

    /** Base eating time for mushrooms. */
    private static final int MUSHROOM_EAT_TICKS = 32;

    /** Whether the item is one SHROOM EATER can eat. */
    public static boolean isMushroom(Item item) {
        return item == Items.BROWN_MUSHROOM || item == Items.RED_MUSHROOM
                || item == Items.CRIMSON_FUNGUS || item == Items.WARPED_FUNGUS;
    }

    /**
     * Starts eating a mushroom the charm allows; {@code null} when the charm doesn't apply
     * or the player can't eat.
     */
    public static InteractionResult tryStartMushroomEat(Player player, ItemStack stack, InteractionHand hand) {
        if (mushroomEatLevel(player, stack.getItem()) <= 0) return null;
        // Passing true lets eating start even when the hunger bar is full.
        if (!player.canEat(true)) return null;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Mushroom eating time, shortened by speed eating. */
    public static int mushroomUseTicks(Player player) {
        return Math.max(1, Math.round(MUSHROOM_EAT_TICKS * useDurationMultiplier(player)));
    }

    /** SHROOM EATER III: mushroom stew also grants Regeneration II for 5 s, shared with friends. */
    public static void applyMushroomStewBonus(Player player) {
        if (charmLevel(player, "mushroom_eater") < 3) return;
        MobEffectInstance regeneration = new MobEffectInstance(MobEffects.REGENERATION, 100, 1);
        player.addEffect(regeneration);
        shareEffectWithFriendlies(player.level(), player, regeneration);
    }

    // ────────── PROVOKE (melee hits lock the struck mob on you for 20s) ───
    private static final int PROVOKE_LOCK_TICKS = 400; // 20 s

    private record ProvokeLock(Mob mob, Player player, long expiry) {}
    private static final Map<UUID, ProvokeLock> PROVOKE_LOCKS = new HashMap<>();       // keyed by mob
    /** Players whose lock is currently live (drives the start/end transition announcements). */
    private static final Set<UUID> PROVOKE_ACTIVE = new HashSet<>();

    /** Called when a player lands a hit on a living target. */
    public static void provokeOnHit(Player attacker, LivingEntity target) {
        if (attacker.level().isClientSide() || charmLevel(attacker, "provoke") <= 0) return;
        if (!(target instanceof Mob mob)) return;
        mob.setTarget(attacker);
        mob.setLastHurtByMob(attacker);
        // One lock per mob. Hitting it again refreshes the 400-tick expiry, and the latest
        // provoking player replaces the earlier one.
        PROVOKE_LOCKS.put(mob.getUUID(), new ProvokeLock(mob, attacker, attacker.level().getGameTime() + PROVOKE_LOCK_TICKS));
        // The start announcement fires from tickProvokeLocks.
    }

    /** Per tick: each provoked mob holds onto its attacker until either dies, they part levels, or the lock runs out. */
    public static void tickProvokeLocks(MinecraftServer server) {
        // Skips the tick entirely when no lock is tracked and no player still awaits an end
        // message.
        if (PROVOKE_LOCKS.isEmpty() && PROVOKE_ACTIVE.isEmpty()) return;
        long gameTime = server.overworld().getGameTime();
        Set<UUID> nowActive = new HashSet<>();
        Map<UUID, Player> endedOwners = new HashMap<>();
        var it = PROVOKE_LOCKS.entrySet().iterator();
        while (it.hasNext()) {
            ProvokeLock lock = it.next().getValue();
            Mob mob = lock.mob();
            Player player = lock.player();
            // A lock ends on death or removal of either side, a change of level, or expiry.
            boolean gone = mob.isRemoved() || !mob.isAlive() || player.isRemoved() || !player.isAlive()
                    || mob.level() != player.level() || gameTime >= lock.expiry();
            if (gone) {
                endedOwners.put(player.getUUID(), player);
                it.remove();
                continue;
            }
            // Force the mob back onto its provoker.
            if (mob.getTarget() != player) mob.setTarget(player);
            nowActive.add(player.getUUID());
        }
        // Announce locks that just became active.
        for (ProvokeLock lock : PROVOKE_LOCKS.values()) {
            UUID pid = lock.player().getUUID();
            // add returns false when the player is already active, so several locked mobs still
            // produce one start message.
            if (nowActive.contains(pid) && PROVOKE_ACTIVE.add(pid)) announce(lock.player(), "provoke");
        }
        // A player leaves the set once none of their locks survived this tick. The ended message
        // is sent only when one of their locks was dropped this tick.
        PROVOKE_ACTIVE.removeIf(pid -> {
            if (nowActive.contains(pid)) return false;
            Player owner = endedOwners.get(pid);
            if (owner != null) announceEnded(owner, "provoke");
            return true;
        });
    }

    // ────────── CAMARADERIE (share horn melodies and consumables with nearby friends) ────────────
    private static final double[] CAMARADERIE_RADIUS = {3.0, 3.0, 5.0, 5.0, 10.0};
    /**
     * Indexed in step with CAMARADERIE_RADIUS. A level's range and share factor come from the same
     * index, and levels past V use V.
     */
    private static final double[] CAMARADERIE_FACTOR = {1.0/3.0, 2.0/3.0, 2.0/3.0, 1.0, 1.0};

    /** Whether the player's charm shares party melodies and consumables in range. */
    public static boolean hasCamaraderie(Player player) { return charmLevel(player, "camaraderie") > 0; }

    // ────────── HORN MAESTRO (melody per horn, amplified to allies) ──────────
    private static final int[] HORN_DURATION = {300, 600}; // I, II+
    private static final Set<String> HORN_MELODIES = Set.of(
            "ponder", "sing", "seek", "feel", "admire", "call", "yearn", "dream");

    private record HornBuff(Player player, String melody, long expiry) {}
    private record MobSlow(Mob mob, long expiry) {}
    private static final Map<UUID, HornBuff> HORN_BUFFS = new HashMap<>();   // keyed by owner
    private static final Map<UUID, MobSlow> HORN_SLOWED = new HashMap<>();

    private static final Identifier ID_HORN_ATTACK      = id("charm/horn_attack");
    private static final Identifier ID_HORN_CRIT_RATE   = id("charm/horn_crit_rate");
    private static final Identifier ID_HORN_CRIT_DAMAGE = id("charm/horn_crit_damage");
    private static final Identifier ID_HORN_SLOW        = id("charm/horn_slow");

    /** The melody (song name) of a goat horn, or {@code null} for other items. */
    public static String melodyOf(ItemStack stack) {
        InstrumentComponent inst = stack.get(DataComponents.INSTRUMENT);
        if (inst == null) return null;
        String path = inst.instrument().unwrapKey()
                .map(k -> k.identifier().getPath())
                .orElse(null);
        if (path == null) return null;
        // Strips the goat-horn suffix. Instrument paths not among the known melodies yield null.
        String melody = path.endsWith("_goat_horn") ? path.substring(0, path.length() - "_goat_horn".length()) : path;
        return HORN_MELODIES.contains(melody) ? melody : null;
    }

    public static void onHornPlay(Level level, Player player, Instrument instrument) {
        if (level.isClientSide()) return;
        String melody = melodyOfInstrument(level, instrument);
        if (melody != null) applyHornMelody(player, melody);
    }

    /** Maps a played instrument back to its melody name. */
    public static String melodyOfInstrument(Level level, Instrument instrument) {
        var registry = level.registryAccess().lookupOrThrow(Registries.INSTRUMENT);
        String melody = null;
        for (String m : HORN_MELODIES) {
            var key = ResourceKey.create(Registries.INSTRUMENT,
                    Identifier.withDefaultNamespace(m + "_goat_horn"));
            // getOrThrow throws if any melody's goat-horn instrument is absent from the registry.
            // The match is by value equality with the played instrument.
            if (registry.getOrThrow(key).value().equals(instrument)) { melody = m; break; }
        }
        return melody;
    }

    private static void applyHornMelody(Player player, String melody) {
        int level = charmLevel(player, "horn_maestro");
        if (level <= 0) return;
        int dur = HORN_DURATION[Math.min(level, HORN_DURATION.length) - 1];
        long now = player.level().getGameTime();

        applyMelody(player, melody, dur, 1.0, now);
        // The player's own buff is applied before sharing, so a friend's share cannot overwrite
        // the player's full-strength buff.
        shareMelodyWithFriendlies(player, melody, dur, now);
        announce(player, "horn_maestro");
    }

    /** Called once per server tick: refreshes melody modifiers, drops expired buffs and slows. */
    public static void tickHornBuffs(MinecraftServer server) {
        if (HORN_BUFFS.isEmpty() && HORN_SLOWED.isEmpty()) return;
        long gameTime = server.overworld().getGameTime();

        var buffIterator = HORN_BUFFS.entrySet().iterator();
        while (buffIterator.hasNext()) {
            HornBuff buff = buffIterator.next().getValue();
            Player player = buff.player();
            // Modifiers are stripped every tick and then re-added for live buffs. A changed melody
            // or an expired buff therefore drops the old bonus without extra bookkeeping.
            removeModifier(player, Attributes.ATTACK_DAMAGE, ID_HORN_ATTACK);
            removeModifier(player, LabyrinthModAttributes.CRIT_RATE, ID_HORN_CRIT_RATE);
            removeModifier(player, LabyrinthModAttributes.CRIT_DAMAGE, ID_HORN_CRIT_DAMAGE);

            boolean gone = player.isRemoved() || !player.isAlive() || gameTime >= buff.expiry();
            if (gone) {
                buffIterator.remove();
                continue;
            }
            switch (buff.melody()) {
                case "ponder" -> setModifier(player, LabyrinthModAttributes.CRIT_RATE, ID_HORN_CRIT_RATE, 0.1, AttributeModifier.Operation.ADD_VALUE);
                case "seek" -> setModifier(player, LabyrinthModAttributes.CRIT_DAMAGE, ID_HORN_CRIT_DAMAGE, 0.3, AttributeModifier.Operation.ADD_VALUE);
                case "yearn" -> setModifier(player, Attributes.ATTACK_DAMAGE, ID_HORN_ATTACK, 2.0, AttributeModifier.Operation.ADD_VALUE);
                default -> {}
            }
        }
        var slowIterator = HORN_SLOWED.entrySet().iterator();
        while (slowIterator.hasNext()) {
            MobSlow slow = slowIterator.next().getValue();
            // The slow is lifted when it expires or the mob dies. The entry is dropped in the same
            // step, so the modifier never outlives the map entry.
            if (slow.mob().isRemoved() || !slow.mob().isAlive() || gameTime >= slow.expiry()) {
                removeModifier(slow.mob(), Attributes.MOVEMENT_SPEED, ID_HORN_SLOW);
                slowIterator.remove();
            }
        }
    }

    /** Applies one melody to one player; {@code factor} is the party share. Silent. */
    private static void applyMelody(Player target, String melody, int durTicks, double factor, long now) {
        // The duration is scaled by the share factor and kept at least 1 tick. Example: Horn
        // Maestro II gives 600 ticks, and a 2/3 share gets 400.
        int dur = Math.max(1, (int) (durTicks * factor));
        switch (melody) {
            // The sing extension ignores the horn level; only the share factor scales it. A 1/3
            // share adds 200 ticks.
            case "sing" -> extendBeneficialEffects(target, (int) (600.0 * factor));
            case "admire" -> target.heal((float) (10.0 * factor));
            case "dream" -> target.getFoodData().eat(scaleFood(new FoodProperties(6, 10.0F, true), factor));
            case "feel" -> target.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, dur, 1));
            case "call" -> slowHostileMobs(target, 20.0, now + dur);
            // ponder/seek/yearn live as attribute modifiers refreshed by tickHornBuffs.
            default -> {}
        }
        // One buff per player. A new melody, from the player or a friend sharing one, replaces the
        // old buff and its expiry.
        HORN_BUFFS.put(target.getUUID(), new HornBuff(target, melody, now + dur));
    }

    /** Shares the melody with friendly players in range: richer tiers reach farther and harder. */
    private static void shareMelodyWithFriendlies(Player source, String melody, int durTicks, long now) {
        int level = charmLevel(source, "camaraderie");
        if (level <= 0) return;
        int idx = Math.min(level, CAMARADERIE_RADIUS.length) - 1;
        double factor = CAMARADERIE_FACTOR[idx];
        var friends = source.level().getEntitiesOfClass(LivingEntity.class,
                source.getBoundingBox().inflate(CAMARADERIE_RADIUS[idx]),
                mob -> isFriendlyTo(source, mob));
        for (LivingEntity friend : friends) {
            // Pets pass the friend filter, but only players receive melodies.
            if (friend instanceof Player friendPlayer) applyMelody(friendPlayer, melody, durTicks, factor, now);
        }
    }

    /** SING: extends every beneficial effect by {@code ticks}. */
    static void extendBeneficialEffects(LivingEntity target, int ticks) {
        var snapshot = new ArrayList<MobEffectInstance>();
        target.getActiveEffects().forEach(inst -> {
            if (inst.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) snapshot.add(inst);
        });
        for (MobEffectInstance inst : snapshot) {
            target.addEffect(new MobEffectInstance(inst.getEffect(),
                    inst.getDuration() + ticks, inst.getAmplifier(),
                    inst.isAmbient(), inst.isVisible(), inst.showIcon()));
        }
    }

    private static void slowHostileMobs(Player player, double radius, long expiry) {
        var mobs = player.level().getEntitiesOfClass(Monster.class,
                player.getBoundingBox().inflate(radius));
        for (var m : mobs) {
            setModifier(m, Attributes.MOVEMENT_SPEED, ID_HORN_SLOW, -0.4,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            // Re-slowing the same mob replaces its entry, so the later expiry wins.
            HORN_SLOWED.put(m.getUUID(), new MobSlow(m, expiry));
        }
    }

    private static void setModifier(LivingEntity entity, Holder<Attribute> attr,
                                    Identifier id, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = entity.getAttribute(attr);
        if (inst == null) return;
        AttributeModifier cur = inst.getModifier(id);
        if (cur != null && cur.amount() == amount && cur.operation() == op) return;
        inst.addOrUpdateTransientModifier(new AttributeModifier(id, amount, op));
    }

    private static void removeModifier(LivingEntity entity, Holder<Attribute> attr, Identifier id) {
        AttributeInstance inst = entity.getAttribute(attr);
        if (inst != null && inst.getModifier(id) != null) inst.removeModifier(id);
    }

    // ────────── CAMARADERIE (party sharing) ────────────
    // Share factor: I → 33%, II–III → 67%, IV–V → 100%.

    /** Shares one consumed item's food and effects with friends in range. Silent. */
    public static void shareConsumable(Level level, Player source, ItemStack stack) {
        if (level.isClientSide()) return;
        double radius = camaraderieRadius(source);
        if (radius <= 0) return;
        double factor = camaraderieFactor(source);
        List<LivingEntity> friends = camaraderieTargets(level, source, radius);
        if (friends.isEmpty()) return;

        FoodProperties food = foodOf(stack);
        List<MobEffectInstance> effects = consumableEffects(stack);
        for (LivingEntity friend : friends) {
            // Non-player friends get the effects but no food.
            if (food != null && friend instanceof Player friendPlayer) {
                friendPlayer.getFoodData().eat(scaleFood(food, factor));
            }
            for (MobEffectInstance inst : effects) friend.addEffect(scaleEffect(inst, factor));
        }
    }

    private static double camaraderieRadius(Player player) {
        int level = charmLevel(player, "camaraderie");
        return level <= 0 ? 0.0 : CAMARADERIE_RADIUS[Math.min(level, CAMARADERIE_RADIUS.length) - 1];
    }

    private static double camaraderieFactor(Player player) {
        int level = charmLevel(player, "camaraderie");
        return level <= 0 ? 0.0 : CAMARADERIE_FACTOR[Math.min(level, CAMARADERIE_FACTOR.length) - 1];
    }

    private static List<LivingEntity> camaraderieTargets(Level level, Player source, double radius) {
        return level.getEntitiesOfClass(LivingEntity.class,
                source.getBoundingBox().inflate(radius),
                mob -> isFriendlyTo(source, mob));
    }

    /** Shares a mushroom's food, effects and heal with friends in range. */
    public static void shareMushroom(Level level, Player source, Item item) {
        if (level.isClientSide()) return; // server-authoritative, like shareConsumable
        double radius = camaraderieRadius(source);
        if (radius <= 0) return;
        double factor = camaraderieFactor(source);
        for (LivingEntity friend : camaraderieTargets(level, source, radius)) {
            shareMushroomWith(friend, item, factor);
        }
    }

    /** Applies a mushroom's scaled food, effects and heal to one target; no camaraderie gate. */
    public static void shareMushroomWith(LivingEntity target, Item item, double factor) {
        if (!target.isAlive()) return;
        if (target instanceof Player friendPlayer) {
            friendPlayer.getFoodData().eat(scaleFood(mushroomFood(item), factor));
        }
        for (MobEffectInstance inst : mushroomEffects(item)) target.addEffect(scaleEffect(inst, factor));
        float heal = mushroomInstantHeal(item);
        if (heal > 0.0F) target.heal((float) (heal * factor));
    }

    private static final int MUSHROOM_BROWN_RESISTANCE_TICKS = 200;
    public static final float MUSHROOM_RED_HEAL = 8.0F;
    private static final int MUSHROOM_CRIMSON_FIRE_TICKS = 400;
    private static final int MUSHROOM_WARPED_STRENGTH_TICKS = 200;

    /** The timed effects a mushroom grants. */
    public static List<MobEffectInstance> mushroomEffects(Item item) {
        if (item == Items.BROWN_MUSHROOM) return List.of(new MobEffectInstance(MobEffects.RESISTANCE, MUSHROOM_BROWN_RESISTANCE_TICKS, 0));
        if (item == Items.CRIMSON_FUNGUS) return List.of(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, MUSHROOM_CRIMSON_FIRE_TICKS, 0));
        if (item == Items.WARPED_FUNGUS)  return List.of(new MobEffectInstance(MobEffects.STRENGTH, MUSHROOM_WARPED_STRENGTH_TICKS, 0));
        return List.of();
    }

    /** Red mushroom heals instantly, which {@link #mushroomEffects} cannot express. */
    public static float mushroomInstantHeal(Item item) { return item == Items.RED_MUSHROOM ? MUSHROOM_RED_HEAL : 0.0F; }

    /** Shares one effect, scaled, with friends in range. */
    private static void shareEffectWithFriendlies(Level level, Player source, MobEffectInstance effect) {
        if (level.isClientSide()) return;
        double radius = camaraderieRadius(source);
        if (radius <= 0) return;
        double factor = camaraderieFactor(source);
        for (LivingEntity friend : camaraderieTargets(level, source, radius)) {
            friend.addEffect(scaleEffect(effect, factor));
        }
    }

    /** Scales a food snapshot for a party share; the original is never mutated. */
    public static FoodProperties scaleFood(FoodProperties food, double factor) {
        // Nutrition is rounded and saturation is scaled. Example: dream's 6 nutrition at a 2/3
        // share gives 4 nutrition and 6.67 saturation.
        return new FoodProperties(
                (int) Math.round(food.nutrition() * factor),
                (float) (food.saturation() * factor),
                food.canAlwaysEat());
    }

    public static MobEffectInstance scaleEffect(MobEffectInstance inst, double factor) {
        return new MobEffectInstance(inst.getEffect(),
                Math.max(1, (int) (inst.getDuration() * factor)), inst.getAmplifier(),
                inst.isAmbient(), inst.isVisible(), inst.showIcon());
    }

    /** FoodProperties for an item — the component, or the mushroom table, or none. */
    private static FoodProperties foodOf(ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) return food;
        if (isMushroom(stack.getItem())) return mushroomFood(stack.getItem());
        return null;
    }

    /** Always-applied status effects from the consume effects, plus potion contents. */
    private static List<MobEffectInstance> consumableEffects(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>();
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable != null) {
            for (ConsumeEffect effect : consumable.onConsumeEffects()) {
                // Only effects with a guaranteed probability are shared; chance-based consume
                // effects are skipped.
                if (effect instanceof ApplyStatusEffectsConsumeEffect apply && apply.probability() >= 1.0F) out.addAll(apply.effects());
            }
        }
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        // Reads only the base potion's effects.
        if (contents != null) contents.potion().ifPresent(p -> out.addAll(p.value().getEffects()));
        return out;
    }

    /**
     * Whether the target is a friend of the source: a player with no team or an allied team,
     * or an ownable entity the source owns.
     */
    public static boolean isFriendlyTo(Player source, LivingEntity target) {
        // Self and dead entities are never friends. A team-less player is a friend to anyone,
        // while a teamed player is a friend only to a source on an allied team.
        if (target == source || !target.isAlive()) return false;
        if (target instanceof Player tp) {
            Team theirs = tp.getTeam();
            if (theirs == null) return true; // a team-less player counts as a friend
            Team mine = source.getTeam();
            return mine != null && mine.isAlliedTo(theirs);
        }
        if (target instanceof OwnableEntity ownable) {
            EntityReference<LivingEntity> ref = ownable.getOwnerReference();
            // Pets count only when their owner reference holds the source's UUID.
            return ref != null && source.getUUID().equals(ref.getUUID());
        }
        return false;
    }

    // ────────── SHROOM EATER (eat mushrooms at full hunger/sated state) ──────────
    /** Food values: mushrooms 2 / 4.0, crimson and warped fungus 4 / 4.0. */
    public static FoodProperties mushroomFood(Item item) {
        if (item == Items.CRIMSON_FUNGUS || item == Items.WARPED_FUNGUS) {
            return new FoodProperties(4, 4.0F, true);
        }
        return new FoodProperties(2, 4.0F, true);
    }

    /** Mushrooms consume like default food. */
    public static Consumable mushroomConsumable() { return Consumables.DEFAULT_FOOD; }

    /**
     * Eats a mushroom: food, then brown grants Resistance for 10 s, red heals 4 hearts,
     * crimson grants Fire Resistance for 20 s and warped grants Strength for 10 s; then shares with friends.
     */
    public static void eatMushroom(Level level, Player player, ItemStack stack, Item item) {
        // Food is applied through the default food consumable. mushroomFood marks every mushroom
        // as always edible.
        mushroomFood(item).onConsume(level, player, stack, mushroomConsumable());
        if      (item == Items.BROWN_MUSHROOM) player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, MUSHROOM_BROWN_RESISTANCE_TICKS, 0));
        else if (item == Items.RED_MUSHROOM)     player.heal(MUSHROOM_RED_HEAL);
        else if (item == Items.CRIMSON_FUNGUS) player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, MUSHROOM_CRIMSON_FIRE_TICKS, 0));
        else if (item == Items.WARPED_FUNGUS)  player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, MUSHROOM_WARPED_STRENGTH_TICKS, 0));
        shareMushroom(level, player, item);
    }

    /** Use-duration reductions for speed eating. */
    private static final double[] SPEED_EATING_REDUCTION      = {0.2, 0.3, 0.5};

    /** Charge-time reductions for focus. */
    private static final double[] FOCUS_CHARGE_REDUCTION      = {0.3, 0.5};

    /** Disable-time reductions for maintenance; levels past the table disable nothing. */
    private static final double[] MAINTENANCE_REDUCTION       = {0.2, 0.5};

    private static final double[] SATISFACTION_CHANCE         = {0.1, 0.15, 0.2};

    public static float satisfactionChance(Player player) {
        int level = charmLevel(player, "satisfaction");
        return level > 0 && level <= SATISFACTION_CHANCE.length
                ? (float) SATISFACTION_CHANCE[level - 1] : 0.0F;
    }

    public static float maintenanceDisableMultiplier(Player player) {
        int level = charmLevel(player, "maintenance");
        if (level <= 0) return 1.0F;
        if (level > MAINTENANCE_REDUCTION.length) return 0.0F;
        return (float) (1.0 - MAINTENANCE_REDUCTION[level - 1]);
    }

    public static float useDurationMultiplier(Player player) {
        int level = charmLevel(player, "speed_eating");
        return level > 0 && level <= SPEED_EATING_REDUCTION.length
                ? (float) (1.0 - SPEED_EATING_REDUCTION[level - 1]) : 1.0F;
    }

    public static float chargeRateMultiplier(Player player) {
        int level = charmLevel(player, "focus");
        return level > 0 && level <= FOCUS_CHARGE_REDUCTION.length
                ? (float) (1.0 / (1.0 - FOCUS_CHARGE_REDUCTION[level - 1])) : 1.0F;
    }

    /** Routes through the accessor on FoodData. */
    private static void setExhaustionMultiplier(Player player, double multiplier) {
        // Does nothing when the FoodData does not implement the accessor.
        if (player.getFoodData() instanceof CharmFoodDataAccess access) access.labyrinthSetExhaustionMultiplier((float) multiplier);
    }

    private static int levelOf(ItemStack charm, String enchantmentId) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT,
                Identifier.fromNamespaceAndPath("labyrinth", enchantmentId));
        ItemEnchantments enchantments = charm.getEnchantments();
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            // Returns the level of the first holder matching the id in the labyrinth namespace.
            if (holder.is(key)) return enchantments.getLevel(holder);
        }
        return 0;
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("labyrinth", path);
    }

}
