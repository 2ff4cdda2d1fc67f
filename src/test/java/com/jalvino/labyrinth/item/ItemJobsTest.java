/*
 * Tests what individual items do outside the plain melee path. It covers the frypan's on-hit push
 * and its charged line strike, durability in and out of creative, the wither frypan's Wither
 * effect, Bane of Pigs killing targets that refuse damage, the toy frypan's harmless push, the
 * battlesign's blocking data and attribute modifiers, and the digit-free wither tooltip text. Most
 * tests call hurtEnemy, use and releaseUsing directly. release turns a charge time into the
 * remaining-use count releaseUsing expects, bonus sums default modifier amounts, and
 * assertVelocity compares all three axes within 1e-4.
 */
package com.jalvino.labyrinth.item;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.network.EffectPacket;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ItemJobsTest extends WeaponTest {
    @Test
    void frypanMeleeSetsTheTargetsVelocityFromTheLook() {
        ItemStack pan = hold(player, LabyrinthModItems.IRON_FRYPAN);
        Monster target = mob(2);
        pan.getItem().hurtEnemy(pan, target, player);
        // The push comes from where the player is looking: 0.875 up and 2.0 along z.
        assertVelocity(0, 0.875, 2.0, target);
        // hurtMarked flags the new velocity to be sent to clients.
        assertTrue(target.hurtMarked);
        assertEquals(2, pan.getDamageValue());
        // knockback resistance scales the push down, and at 1 cancels it
        target.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.5);
        pan.getItem().hurtEnemy(pan, target, player);
        // The same target, still moving from the first hit, ends at exactly half, so the push
        // replaces its velocity instead of adding to it.
        assertVelocity(0, 0.4375, 1.0, target);
        target.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        target.setDeltaMovement(0, 0, 0);
        pan.getItem().hurtEnemy(pan, target, player);
        // The target was stopped first, so the zero result shows the full resistance cancelled the
        // push.
        assertVelocity(0, 0, 0, target);
        // Each of the three hits wore 2, even the one whose push was cancelled: 3 x 2 = 6.
        assertEquals(6, pan.getDamageValue());
        // creative keeps durability; the astral frypan pushes 1.2 times as far
        player.getAbilities().instabuild = true;
        ItemStack astral = hold(player, LabyrinthModItems.ASTRAL_FRYPAN);
        Monster other = mob(2);
        astral.getItem().hurtEnemy(astral, other, player);
        // The astral values are 0.875 x 1.2 = 1.05 and 2.0 x 1.2 = 2.4.
        assertVelocity(0, 1.05, 2.4, other);
        assertEquals(0, astral.getDamageValue());
    }

    @Test
    void chargedStrikeDamagesTheLineByChargeAndIgnitesAtFullCharge() {
        ItemStack pan = hold(player, LabyrinthModItems.IRON_FRYPAN);
        Monster near = mob(3), far = mob(7), aside = mob(0);
        // This mob is at z 3 like the near one but 4 blocks to the side, off the line of the
        // strike.
        aside.setPos(4, 64, 3);
        player.setSpeed(0.1F);
        // CONSUME starts the charge, and the ticks below build it up.
        assertEquals(InteractionResult.CONSUME, pan.getItem().use(level, player, InteractionHand.MAIN_HAND));
        for (int i = 0; i < 15; i++) player.tick();
        // The player is slowed while charging, from 0.1 to below 0.03.
        assertTrue(player.getSpeed() < 0.03F, "slowed while charging: " + player.getSpeed());
        player.releaseUsingItem();
        // Release restores the walking speed from the player's abilities, not the 0.1 that was set
        // before.
        assertEquals(player.getAbilities().getWalkingSpeed(), player.getSpeed());
        // full charge: 3.5 x 2.6 to each entity on the 8-block line, fire, 2 durability
        for (Monster hit : List.of(near, far)) {
            // 20 - 3.5 x 2.6 = 10.9 health left on each target.
            assertEquals(20 - 3.5F * 2.6F, hit.getHealth(), 1e-4);
            assertTrue(hit.isOnFire());
            assertVelocity(0, 0.5, 2.6, hit);
        }
        // The mob beside the line is untouched.
        assertEquals(20, aside.getHealth());
        // Durability is charged once per strike, not per target: two targets cost 2 in total.
        assertEquals(2, pan.getDamageValue());
        assertEquals(2, count(LabyrinthModSounds.FRYPAN_HIT));
        // One frypan sound and one fiery indicator burst of 4 for each struck entity.
        assertEquals(List.of(4, 4), level.particles.stream()
                .filter(p -> p.particle() == LabyrinthModParticles.DAMAGE_INDICATOR_FIERY).map(p -> p.count()).toList());
        assertEquals(List.of(EffectPacket.EffectType.BONK, EffectPacket.EffectType.BONK), effects().stream().map(Fx::type).toList());
        // The first effect sits at z 3, where the near target stands, so effects are sent at the
        // targets, nearest first.
        assertEquals(3.0, effects().get(0).z(), 1e-9);
        // 6 ticks of charge: 0.4 charge, 3.5 x 0.5 damage and no fire
        near.discard();
        far.discard();
        Monster next = mob(3);
        // release returns true when the strike hits something.
        assertTrue(release(pan, 6));
        // 20 - 1.75 = 18.25.
        assertEquals(20 - 1.75F, next.getHealth(), 1e-4);
        assertFalse(next.isOnFire());
    }

    @Test
    void chargedStrikeCostsDurabilityOnlyWhenItLandsOutsideCreative() {
        ItemStack pan = hold(player, LabyrinthModItems.IRON_FRYPAN);
        // With nothing in line the strike misses, returns false and costs no durability.
        assertFalse(release(pan, 15));
        assertEquals(0, pan.getDamageValue());
        mob(3);
        player.getAbilities().instabuild = true;
        assertTrue(release(pan, 15));
        // In creative a hit still costs nothing.
        assertEquals(0, pan.getDamageValue());
        // a pan one point from breaking refuses to charge or strike
        player.getAbilities().instabuild = false;
        pan.setDamageValue(pan.getMaxDamage() - 1);
        // One point from breaking, use returns FAIL, so no charge can start.
        assertEquals(InteractionResult.FAIL, pan.getItem().use(level, player, InteractionHand.MAIN_HAND));
        // The mob placed earlier is still in line, so this false comes from the nearly broken pan
        // and not from a miss.
        assertFalse(release(pan, 15));
    }

    @Test
    void witherFrypanChargedHitWithers() {
        ItemStack pan = hold(player, LabyrinthModItems.WITHER_FRYPAN);
        Monster target = mob(3);
        // Even a 3-tick charge applies Wither at amplifier 1 for 100 ticks.
        assertTrue(release(pan, 3));
        MobEffectInstance wither = target.getActiveEffectsMap().get(MobEffects.WITHER);
        assertEquals(1, wither.getAmplifier());
        assertEquals(100, wither.getDuration());
    }

    @Test
    void baneOfPigsKillsATargetThatRefusesTheHit() throws Exception {
        Pig pig = new Pig(EntityTypes.PIG, level);
        // The pig sits on the strike line at z 3 and refuses all damage.
        pig.setPos(0, 65, 3);
        pig.setInvulnerable(true);
        level.addFreshEntity(pig);
        // an ordinary pan does nothing to it
        assertFalse(release(hold(player, LabyrinthModItems.IRON_FRYPAN), 15));
        assertFalse(pig.isDeadOrDying());
        ItemStack bane = hold(player, LabyrinthModItems.BANE_OF_PIGS);
        assertTrue(release(bane, 15));
        assertTrue(pig.isDeadOrDying());
        // The kill uses the mod's own damage type.
        assertTrue(pig.getLastDamageSource().is(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse("labyrinth:bane_kill"))));
        String death = "death.attack." + pig.getLastDamageSource().type().msgId();
        // The death message key follows the death.attack prefix, and the language file must hold
        // both its plain form and its .player form.
        assertNotNull(lang().get(death));
        assertNotNull(lang().get(death + ".player"));
        // A full 15-tick charge sets targets on fire in the iron pan test, but the bane kill
        // leaves the pig unburnt.
        assertFalse(pig.isOnFire());
        // a melee hit it refuses kills it too
        Pig other = new Pig(EntityTypes.PIG, level);
        other.setInvulnerable(true);
        player.attack(other);
        assertTrue(other.isDeadOrDying());
        // unbreakable pans stack to one
        assertFalse(bane.isDamageableItem());
        // Both the unbreakable bane and the ender frypan stack to 1.
        assertEquals(List.of(1, 1), List.of(bane.getMaxStackSize(), new ItemStack(LabyrinthModItems.ENDER_FRYPAN).getMaxStackSize()));
        // The bane's name is styled italic, while a plain iron pan's name is not.
        assertTrue(bane.getHoverName().getStyle().isItalic());
        assertFalse(new ItemStack(LabyrinthModItems.IRON_FRYPAN).getHoverName().getStyle().isItalic());
    }

    @Test
    void toyFrypanPushesWithoutHarm() {
        ItemStack toy = hold(player, LabyrinthModItems.IRON_TOY_FRYPAN);
        Monster target = mob(3);
        toy.getItem().hurtEnemy(toy, target, player);
        // hurtEnemy on the toy leaves the velocity at zero; in the combat tests the toy's push
        // came through player.attack instead.
        assertVelocity(0, 0, 0, target);
        assertTrue(release(toy, 15));
        assertEquals(20, target.getHealth());
        // The charged strike pushes exactly like the iron pan's full charge, 0.5 up and 2.6 along
        // z, but deals no damage.
        assertVelocity(0, 0.5, 2.6, target);
        assertEquals(List.of(12), level.particles.stream().filter(p -> p.particle() == ParticleTypes.ELECTRIC_SPARK).map(p -> p.count()).toList());
        assertEquals(1, count(LabyrinthModSounds.FRYPAN_HIT));
        // The effect y is 64 + (1.95 x 0.85 - 0.1) = 65.5575, and x 0 and z 3 match the target.
        assertEquals(List.of(new Fx(EffectPacket.EffectType.BONK, 0, 64 + (1.95F * 0.85 - 0.1), 3)), effects());
        assertFalse(toy.isDamageableItem());
        target.discard();
        // With the target gone the strike misses, and release returns false.
        assertFalse(release(toy, 15));
    }

    @Test
    @SuppressWarnings("unchecked")
    void battlesignBlocksLikeAShieldAndNeverMines() {
        ItemStack sign = hold(player, LabyrinthModItems.IRON_BATTLESIGN);
        BlocksAttacks blocking = sign.get(DataComponents.BLOCKS_ATTACKS);
        // Blocking starts 0.2 seconds after the player raises the sign.
        assertEquals(0.2F, blocking.blockDelaySeconds());
        // The arc is 90 degrees for every damage type, with base 0 and factor 1, so a hit inside
        // the arc is blocked in full.
        assertEquals(List.of(new BlocksAttacks.DamageReduction(90.0F, Optional.empty(), 0.0F, 1.0F)), blocking.damageReductions());
        // Threshold 0, base 2 and factor 0 mean each blocked hit costs a flat 2 durability,
        // whatever its size.
        assertEquals(new BlocksAttacks.ItemDamageFunction(0.0F, 2.0F, 0.0F), blocking.itemDamage());
        // The cast is needed to read the tag key; damage types in the vanilla bypasses-shield tag
        // get through.
        assertEquals(DamageTypeTags.BYPASSES_SHIELD, ((HolderSet.Named<DamageType>) blocking.bypassedBy().orElseThrow()).key());
        assertEquals(Optional.of(SoundEvents.SHIELD_BLOCK), blocking.blockSound());
        // The sign can never break blocks, and its mining speed is 0 even on ore.
        assertFalse(sign.getItem().canDestroyBlock(sign, Blocks.IRON_ORE.defaultBlockState(), level, new BlockPos(0, 64, 3), player));
        assertEquals(0.0F, sign.getItem().getDestroySpeed(sign, Blocks.IRON_ORE.defaultBlockState()));
        // damage in the main hand; wither and ender signs resist knockback from either hand, the ender one adds toughness
        assertEquals(6.0, bonus(LabyrinthModItems.IRON_BATTLESIGN, Attributes.ATTACK_DAMAGE, EquipmentSlotGroup.MAINHAND));
        // Slot groups are matched exactly, so HAND here counts only modifiers tied to either hand.
        assertEquals(0.0, bonus(LabyrinthModItems.IRON_BATTLESIGN, Attributes.KNOCKBACK_RESISTANCE, EquipmentSlotGroup.HAND));
        assertEquals(0.2, bonus(LabyrinthModItems.WITHER_BATTLESIGN, Attributes.KNOCKBACK_RESISTANCE, EquipmentSlotGroup.HAND));
        assertEquals(0.0, bonus(LabyrinthModItems.WITHER_BATTLESIGN, Attributes.ARMOR_TOUGHNESS, EquipmentSlotGroup.HAND));
        assertEquals(0.2, bonus(LabyrinthModItems.ENDER_BATTLESIGN, Attributes.KNOCKBACK_RESISTANCE, EquipmentSlotGroup.HAND));
        // Only the ender sign adds armour toughness, 2 of it, on top of the same 0.2 knockback
        // resistance.
        assertEquals(2.0, bonus(LabyrinthModItems.ENDER_BATTLESIGN, Attributes.ARMOR_TOUGHNESS, EquipmentSlotGroup.HAND));
    }

    @Test
    void witherAbilityLineNamesNoFigureOnTheAxeOrTheHammer() throws Exception {
        for (Item item : List.of(LabyrinthModItems.WITHER_AXE, LabyrinthModItems.WITHER_HAMMER)) {
            // Index 1 is the ability line that follows the item name.
            Component line = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).get(1);
            String text = (String) lang().get(((MutableComponent) line).getKey());
            // The translated text must contain no digit.
            assertFalse(text.matches(".*\\d.*"), text);
        }
    }

    // --- helpers ---

    // Releasing the use after the given ticks of charge, as the game does.
    boolean release(ItemStack stack, int ticks) {
        // releaseUsing takes the ticks of use left, so the use duration minus the charge ticks is
        // passed: a 15-tick charge on a duration D becomes D - 15.
        return stack.getItem().releaseUsing(stack, level, player, stack.getItem().getUseDuration(stack, player) - ticks);
    }

    /**
     * Adds up the amounts of the item's default attribute modifiers that match both the attribute
     * and the exact slot group, and gives 0.0 when none match; the modifier operation is not
     * looked at.
     */
    static double bonus(Item item, Holder<Attribute> attribute, EquipmentSlotGroup slot) {
        return new ItemStack(item).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(e -> e.attribute() == attribute && e.slot() == slot).mapToDouble(e -> e.modifier().amount()).sum();
    }

    /**
     * All three axes are compared within 1e-4, so float products such as 0.875 x 1.2 pass.
     */
    static void assertVelocity(double x, double y, double z, LivingEntity entity) {
        assertEquals(x, entity.getDeltaMovement().x, 1e-4);
        assertEquals(y, entity.getDeltaMovement().y, 1e-4);
        assertEquals(z, entity.getDeltaMovement().z, 1e-4);
    }
}
