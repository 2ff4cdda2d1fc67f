/*
 * Drives melee combat through a player's attacks. It checks hit sounds, BONK and slash effects,
 * weapon damage multipliers, crit rate and crit damage, blade coatings, ice freezing, the
 * battlesign's counter and crit particles. swing holds an item, ticks the player five times and
 * attacks, and hit turns that into damage dealt: 20 minus the health of a fresh mob. Assertions
 * read the sound, particle and effect records the level keeps, and those records pile up, so each
 * count includes every earlier swing in the same test.
 */
package com.jalvino.labyrinth.item;

import static com.jalvino.labyrinth.init.LabyrinthModItems.*;
import static com.jalvino.labyrinth.network.EffectPacket.EffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModAttributes;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.network.EffectPacket;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import org.junit.jupiter.api.Test;

class CombatTest extends WeaponTest {
    @Test
    void meleeSwapsTheHitSoundSendsBonkOrSlashAndWearsTheSign() {
        Monster mob = mob(2);
        swing(IRON_FRYPAN, mob);
        ItemStack sign = swing(IRON_BATTLESIGN, mob);
        // This attack comes straight after the sign swing with no ticks, so it lands at low
        // strength.
        player.attack(mob); // weak: no sound, effect or wear
        swing(Items.DIAMOND, mob);
        swing(IRON_HAMMER, mob);
        swing(ENDER_AXE, mob);
        // The frypan and the battlesign each play their own sound instead of the strong attack
        // sound, so the three strong sounds belong to the diamond, hammer and ender axe swings.
        assertEquals(List.of(1L, 1L, 3L), List.of(count(LabyrinthModSounds.FRYPAN_HIT), count(LabyrinthModSounds.BATTLESIGN_BONK),
                count(SoundEvents.PLAYER_ATTACK_STRONG)));
        // The diamond sends no effect, and the effects are listed in swing order.
        assertEquals(List.of(BONK, BONK, HAMMER_SLASH, AXE_SLASH), fx());
        // The sign wore one point from its full-strength swing, and the weak attack after it added
        // none.
        assertEquals(1, sign.getDamageValue());
    }

    @Test
    void toyFrypanPushComesFromTheAttackTailAlone() {
        // With base attack damage 0 the toy deals nothing, so the push checked below cannot come
        // from damage knockback.
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(0);
        Monster mob = mob(2);
        swing(IRON_TOY_FRYPAN, mob);
        // The hit played its sound yet left the mob at full health.
        assertEquals(List.of(1L, 20F), List.of(count(LabyrinthModSounds.FRYPAN_HIT), mob.getHealth()));
        assertEquals(List.of(BONK), fx());
        // Positive z pushes the mob away from the player.
        assertTrue(mob.getDeltaMovement().z > 0);
        player.attack(mob); // weak: the sound and push, no BONK
        // The weak attack plays the sound again and pushes, but adds no BONK, so there is still
        // only one effect.
        assertEquals(List.of(2L, 1), List.of(count(LabyrinthModSounds.FRYPAN_HIT), fx().size()));
    }

    @Test
    void weaponBonusesMultiplyTheHit() {
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
        // Without a crit, the wither axe adds nothing to the base 10.
        assertEquals(10F, hit(WITHER_AXE));
        player.setDeltaMovement(0, -0.5, 0); // falling: a vanilla crit
        // On the falling crit the axes and hammers give 11, 12, 12 and 10, which are 1.1, 1.2, 1.2
        // and 1.0 times 10; the ice hammer staying at 10 shows the crit by itself adds nothing
        // here.
        assertEquals(List.of(11F, 12F, 12F, 10F), List.of(hit(WITHER_AXE), hit(ENDER_AXE), hit(WITHER_HAMMER), hit(ICE_HAMMER)));
        player.getFoodData().setSaturation(3);
        // The astral sword's 12 comes with a food cost: saturation set to 3 ends at 1, and the
        // food level ends at 19.
        assertEquals(List.of(12F, 19, 1F), List.of(hit(ASTRAL_SWORD), player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel()));
        // The astral hammer adds no damage on this hit but plays its ascension sound once.
        assertEquals(List.of(10F, 1L), List.of(hit(ASTRAL_HAMMER), count(LabyrinthModSounds.DRACONIC_ASCENSION)));
        // A fixed seed makes the random rolls below repeat from run to run.
        player.getRandom().setSeed(5);
        for (Item item : List.of(WITHER_SWORD, ENDER_HAMMER)) {
            // A doubled hit takes exactly 20, the whole of a fresh mob's 20 health.
            long doubled = IntStream.range(0, 100).filter(i -> hit(item) == 20F).count();
            // The bounds of 2 to 24 out of 100 only require doubling to be an occasional roll,
            // neither absent nor common.
            assertTrue(doubled > 1 && doubled < 25, item + ": " + doubled);
        }
    }

    @Test
    void critRollAndSounds() {
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
        assertEquals(10F, hit(Items.DIAMOND)); // rate 0
        player.getAttribute(LabyrinthModAttributes.CRIT_RATE).setBaseValue(1);
        // At crit rate 1 every hit crits, and 13.5 is 1.35 times the base 10, with crit damage
        // left at its base value.
        assertEquals(13.5F, hit(Items.DIAMOND), 1e-4);
        // A z of 0 means the crit sound plays at the attacking player, not at the mob.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == LabyrinthModSounds.CRIT_MELEE && s.z() == 0)); // at the attacker
        Monster mob = mob(2);
        player.attack(mob); // not at full strength
        // Without full strength there is no crit: the mob loses 10, not 13.5.
        assertEquals(10F, mob.getHealth());
        mob.setInvulnerable(true);
        swing(Items.DIAMOND, mob);
        // A hit the target refuses plays no crit sound, so the count stays at the one from the
        // earlier hit.
        assertEquals(1, count(LabyrinthModSounds.CRIT_MELEE)); // refused: no sound
        player.getAttribute(LabyrinthModAttributes.CRIT_RATE).setBaseValue(0.5);
        player.getAttribute(LabyrinthModAttributes.CRIT_DAMAGE).setBaseValue(1.5);
        player.getRandom().setSeed(5);
        // At rate 0.5 and crit damage 1.5, a crit turns 10 into 15; the count is of how many of
        // 200 hits crit.
        long crits = IntStream.range(0, 200).filter(i -> hit(Items.DIAMOND) == 15F).count();
        assertTrue(crits > 60 && crits < 140, "about half of 200: " + crits);
    }

    @Test
    void potionAndChaosCoatingsActOnLandedHits() {
        ItemStack blade = hold(player, Items.DIAMOND);
        Potion potion = new Potion("mix", new MobEffectInstance(MobEffects.STRENGTH, 800, 0), new MobEffectInstance(MobEffects.WITHER, 400, 1));
        blade.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.POTION, new PotionContents(Holder.direct(potion)), 2));
        Monster mob = mob(2), guarded = mob(2);
        guarded.setInvulnerable(true);
        // A hit the target refuses does not use up the coating.
        player.attack(guarded);
        assertEquals(2, coating(blade).uses());
        player.attack(mob);
        // Strength goes to the attacker and Wither to the target, each at one eighth of the
        // potion's duration: 800 becomes 100 and 400 becomes 50.
        assertEquals(100, player.getActiveEffectsMap().get(MobEffects.STRENGTH).getDuration());
        assertEquals(50, mob.getActiveEffectsMap().get(MobEffects.WITHER).getDuration());
        // The beneficial effect is not also given to the target.
        assertFalse(mob.getActiveEffectsMap().containsKey(MobEffects.STRENGTH));
        player.attack(mob);
        // The second landed hit uses the last of the 2 uses, and the coating component is then
        // removed rather than left at 0.
        assertNull(coating(blade));
        blade.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.CHAOS, PotionContents.EMPTY, 150));
        player.getRandom().setSeed(5);
        int burnt = 0, frozen = 0;
        for (int i = 1; i <= 40; i++) {
            Monster target = mob(2);
            player.attack(target);
            // Every landed chaos hit takes exactly one use, so after i hits 150 - i remain.
            assertEquals(150 - i, coating(blade).uses());
            burnt += target.isOnFire() ? 1 : 0;
            frozen += target.getTicksFrozen() == 140 ? 1 : 0;
        }
        // Burning and freezing each happen more than 3 times, but the total stays under 40, so
        // some hits apply neither.
        assertTrue(burnt > 3 && frozen > 3 && burnt + frozen < 40, burnt + " " + frozen);
    }

    @Test
    void iceWeaponsFreezeOnLandedHits() {
        for (Item item : List.of(ICE_SWORD, ICE_AXE, ICE_HAMMER)) {
            Monster mob = mob(2);
            swing(item, mob);
            // Each ice weapon sets exactly 140 frozen ticks on a landed full-strength hit.
            assertEquals(140, mob.getTicksFrozen(), item.toString());
        }
        // Freezing also spawns a block display entity in the level.
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof Display.BlockDisplay));
        Monster guarded = mob(2), other = mob(2);
        guarded.setInvulnerable(true);
        swing(ICE_SWORD, guarded);
        swing(WITHER_SWORD, other);
        // A refused hit does not freeze, and a non-ice weapon does not freeze.
        assertEquals(List.of(0, 0), List.of(guarded.getTicksFrozen(), other.getTicksFrozen()));
    }

    @Test
    void battlesignCounterBonksTheConeOnRelease() {
        ItemStack sign = hold(player, IRON_BATTLESIGN);
        Monster front = mob(2), behind = mob(-2), far = mob(3);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Five ticks of holding charge the counter before the release.
        for (int i = 0; i < 5; i++) player.tick();
        player.releaseUsingItem();
        // Only the mob in front is hit, losing 3; the one behind and the one further out stay at
        // 20.
        assertEquals(List.of(17F, 20F, 20F), List.of(front.getHealth(), behind.getHealth(), far.getHealth()));
        // The push is exactly 1.2 along z, away from the player.
        assertEquals(1.2, front.getDeltaMovement().z, 1e-4);
        assertEquals(List.of(BONK), fx());
        // The counter plays one bonk and costs the sign 2 durability, twice the wear of the melee
        // hit in the first test.
        assertEquals(List.of(1L, 2), List.of(count(LabyrinthModSounds.BATTLESIGN_BONK), sign.getDamageValue()));
        // After the strength ticker is reset and the sign is released without any ticks of use,
        // the release strikes no one: health stays at 17 and the bonk count stays at 1.
        player.resetAttackStrengthTicker();
        player.startUsingItem(InteractionHand.MAIN_HAND);
        player.releaseUsingItem();
        assertEquals(List.of(17F, 1L), List.of(front.getHealth(), count(LabyrinthModSounds.BATTLESIGN_BONK)));
    }

    @Test
    void critParticlesFollowTheWeaponsTheme() {
        Monster mob = mob(2);
        Map.of(WITHER_SWORD, ParticleTypes.SOUL, WITHER_HAMMER, ParticleTypes.SOUL, ENDER_HAMMER, ParticleTypes.DRAGON_BREATH,
                ASTRAL_SWORD, ParticleTypes.FALLING_OBSIDIAN_TEAR, SCULK_AXE, ParticleTypes.SCULK_CHARGE, COMMAND_BLOCK_HOE, ParticleTypes.ENCHANT)
                .forEach((item, type) -> {
                    hold(player, item);
                    player.crit(mob);
                    // The newest particle record is read, so the check does not depend on the
                    // iteration order of Map.of, which is not specified.
                    var shown = level.particles.get(level.particles.size() - 1);
                    assertEquals(List.of(type, 12), List.of(shown.particle().getType(), shown.count()), item.toString());
                });
        hold(player, Items.DIAMOND);
        player.crit(mob);
        // Six themed crits left six records and the diamond's crit added none, so each themed crit
        // sends exactly one burst.
        assertEquals(6, level.particles.size());
    }

    // --- helpers ---

    // A full-strength attack with the item: the ticker first runs the 5 ticks one attack takes.
    ItemStack swing(Item item, Monster target) {
        ItemStack stack = hold(player, item);
        for (int i = 0; i < 5; i++) player.tick();
        player.attack(target);
        return stack;
    }

    float hit(Item item) {
        // A fresh mob for each call keeps the 20F baseline true whatever earlier hits did.
        Monster mob = mob(2);
        swing(item, mob);
        return 20F - mob.getHealth();
    }

    List<EffectPacket.EffectType> fx() {
        // Only the type of each recorded effect is kept, in the order the effects were sent.
        return effects().stream().map(Fx::type).toList();
    }

}
