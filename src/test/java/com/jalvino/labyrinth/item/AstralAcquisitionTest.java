/*
 * Checks the ways gear turns astral. Wither damage to a framed ender item, and a dragon-breath
 * cloud near a framed wither item, each remove the frame and drop the astral counterpart. A
 * wither's explosion replaces worn netherite armour with undamaged astral pieces. The last test
 * checks that astral gear lets a starving player sprint and that the armour set line appears in
 * the tooltip. Each test uses the server, its overworld and an unspawned wither; frame adds framed
 * items to that level, and drops reads back the item entities left in it.
 */
package com.jalvino.labyrinth.item;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class AstralAcquisitionTest extends ModTest {
    /**
     * This type is used only to build the wither below, which is never added to the level and only
     * serves as the entity behind damage sources.
     */
    static final EntityType<WitherBoss> WITHER = new EntityType<>("wither", WitherBoss::new, 0.9F, 3.5F);
    /**
     * JUnit builds a new instance for each test method, so every test starts with its own server,
     * level and wither.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final WitherBoss wither = new WitherBoss(WITHER, level);

    @Test
    void witherDamageTurnsAFramedEnderItemAstral() {
        // The wither is placed in a different argument position in each of these two sources, and
        // both must convert, as the asserts below show.
        DamageSource byWither = level.damageSources().source(DamageTypes.GENERIC_KILL, null, wither);
        DamageSource directWither = level.damageSources().source(DamageTypes.GENERIC_KILL, wither, null);
        // This source names no entity at all, so it is the control case that must never convert.
        DamageSource other = level.damageSources().source(DamageTypes.GENERIC_KILL, null, null);
        // The frames sit at x 2.5 and -8.5, and wither damage converts both, so the distance from
        // the wither plays no part.
        ItemFrame ender = frame(LabyrinthModItems.ENDER_SWORD, 2), enderAxe = frame(LabyrinthModItems.ENDER_AXE, -9);
        // A kill with no wither behind it is refused: hurtServer reports false and the frame
        // stays.
        assertFalse(ender.hurtServer(level, other, 1));
        ItemFrame vanilla = frame(Items.DIAMOND, 5), witherSword = frame(LabyrinthModItems.WITHER_SWORD, 8);
        // Wither damage leaves non-ender items alone, both a vanilla diamond and the mod's wither
        // sword.
        for (ItemFrame frame : List.of(vanilla, witherSword)) assertFalse(frame.hurtServer(level, byWither, 1));
        // Neither refused hit produced an item entity.
        assertTrue(drops().isEmpty());
        // Each converting hit reports true, whether the wither is the causing or the direct
        // entity.
        assertTrue(ender.hurtServer(level, byWither, 1));
        assertTrue(enderAxe.hurtServer(level, directWither, 1));
        // A converted frame is removed and replaced by a dropped item, while the frames that
        // refused stay in the level.
        assertTrue(ender.isRemoved());
        assertFalse(vanilla.isRemoved() || witherSword.isRemoved());
        // The sword converted first, so its drop is expected at the head of the entity list.
        ItemEntity drop = drops().get(0);
        // The drop order follows the order of conversion: sword, then axe.
        assertEquals(List.of(LabyrinthModItems.ASTRAL_SWORD, LabyrinthModItems.ASTRAL_AXE), drops().stream().map(e -> e.getItem().getItem()).toList());
        // The drop appears where the sword's frame was: frame(..., 2) placed it at 2 + 0.5, 64.5,
        // 0.5.
        assertEquals(List.of(2.5, 64.5, 0.5), List.of(drop.getX(), drop.getY(), drop.getZ()));
    }

    @Test
    void dragonBreathCloudTurnsFramedWitherItemsInItsBoxAstral() {
        // The cloud is centred on the same z 0.5 row and y level as the frames, so only x and the
        // raised frame test the box.
        AreaEffectCloud cloud = new AreaEffectCloud(level, 0.5, 64, 0.5);
        // With a poof particle the cloud is not dragon breath, so the first tick must convert
        // nothing.
        cloud.setCustomParticle(ParticleTypes.POOF);
        // radius 3: the box reaches 4 blocks out and 3 up and down
        ItemFrame near = frame(LabyrinthModItems.WITHER_AXE, 3), ender = frame(LabyrinthModItems.ENDER_AXE, -3);
        // This frame is 6 blocks along x from the cloud, past the 4 the box reaches.
        ItemFrame far = frame(LabyrinthModItems.WITHER_PICKAXE, 6);
        ItemFrame high = frame(LabyrinthModItems.WITHER_HOE, 0);
        // Raised to y 68.5, which is 4.5 above the cloud and beyond the 3 the box reaches upward.
        high.setPos(0.5, 68.5, 0.5);
        cloud.tick();
        assertFalse(near.isRemoved());
        // Switching the particle to dragon breath at power 1 is what makes the same cloud convert
        // on its next tick.
        cloud.setCustomParticle(PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1F));
        cloud.tick();
        assertTrue(near.isRemoved());
        assertFalse(ender.isRemoved() || far.isRemoved() || high.isRemoved());
        // Only the wither axe inside the box converted, leaving a single astral axe drop.
        assertEquals(List.of(LabyrinthModItems.ASTRAL_AXE), drops().stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void witherExplosionSwapsWornNetheriteForFreshAstralPieces() {
        ServerPlayer player = new ServerPlayer(level);
        ItemStack helmet = new ItemStack(Items.NETHERITE_HELMET);
        // The helmet is worn by 100 points so the test can check later that the astral piece does
        // not inherit that wear.
        helmet.setDamageValue(100);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        // A non-netherite item in an armour slot must be left as it is.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.NETHERITE_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.NETHERITE_BOOTS));
        // A netherite chestplate held in the main hand is not worn, so it must not convert.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_CHESTPLATE));
        ResourceKey<DamageType> explosion = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("explosion"));
        // An explosion with no wither behind it changes nothing.
        player.hurtServer(level, level.damageSources().source(explosion, null, null), 1);
        // Wither damage that is not an explosion changes nothing either; assertSame checks that
        // the helmet is still the very same stack.
        player.hurtServer(level, level.damageSources().source(DamageTypes.GENERIC_KILL, null, wither), 1);
        assertSame(helmet, player.getItemBySlot(EquipmentSlot.HEAD));
        // Only an explosion caused by the wither converts.
        player.hurtServer(level, level.damageSources().source(explosion, null, wither), 1);
        // Slot by slot: the netherite head, legs and feet pieces become astral, while the chest
        // diamond and the held chestplate stay.
        assertEquals(List.of(LabyrinthModItems.ASTRAL_HELMET, Items.DIAMOND, LabyrinthModItems.ASTRAL_LEGGINGS,
                LabyrinthModItems.ASTRAL_BOOTS, Items.NETHERITE_CHESTPLATE), List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND).stream().map(s -> player.getItemBySlot(s).getItem()).toList());
        // The new helmet starts at 0 damage, not the 100 the old one carried.
        assertEquals(0, player.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
    }

    @Test
    void astralGearSprintsAtAnyHungerAndShowsTheSetLine() {
        ServerPlayer player = new ServerPlayer(level);
        // At food level 0 sprinting is normally refused, so any true result below comes from the
        // held item.
        player.getFoodData().setFoodLevel(0);
        for (Item item : List.of(LabyrinthModItems.ASTRAL_SWORD, LabyrinthModItems.ASTRAL_FRYPAN, LabyrinthModItems.ASTRAL_BATTLESIGN,
                LabyrinthModItems.ASTRAL_BOOTS, LabyrinthModItems.ASTRAL_HAMMER, LabyrinthModItems.ENDER_HAMMER, LabyrinthModItems.ENDER_SWORD)) {
            player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
            // The expected value is read from the registry path: ids starting with ender expect
            // false, and all the astral ones expect true, including boots held in the hand.
            assertEquals(!BuiltInRegistries.ITEM.getKey(item).getPath().startsWith("ender"), player.hasEnoughFoodToDoExhaustiveManoeuvres(), item.toString());
        }
        Component line = Component.translatable("item.labyrinth.astral_armor.set_ability").withStyle(ChatFormatting.GRAY);
        ItemStack helmet = new ItemStack(LabyrinthModItems.ASTRAL_HELMET);
        // The head slot gets boots on purpose, and the feet slot later gets the helmet, so the set
        // check is shown to look at the astral pieces and not at which slot holds which one.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(LabyrinthModItems.ASTRAL_BOOTS));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(LabyrinthModItems.ASTRAL_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(LabyrinthModItems.ASTRAL_LEGGINGS));
        // With three astral pieces and empty feet there is no set line.
        assertFalse(tooltip(helmet, player).contains(line));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.NETHERITE_BOOTS));
        // A netherite fourth piece does not complete the set either.
        assertFalse(tooltip(helmet, player).contains(line));
        player.setItemSlot(EquipmentSlot.FEET, helmet);
        // With all four slots astral, the set line is the second tooltip line, right after the
        // name.
        assertEquals(line, tooltip(helmet, player).get(1));
        // The set line needs a player to check, and it appears only on armour, not on the astral
        // sword.
        assertFalse(tooltip(helmet, null).contains(line) || tooltip(new ItemStack(LabyrinthModItems.ASTRAL_SWORD), player).contains(line));
    }

    // --- helpers ---

    ItemFrame frame(Item item, double x) {
        ItemFrame frame = new ItemFrame(EntityTypes.ITEM_FRAME, level);
        // The frame is centred in the block column at x, at y 64.5 and z 0.5, on the same row as
        // the cloud in the cloud test.
        frame.setPos(x + 0.5, 64.5, 0.5);
        frame.setItem(new ItemStack(item));
        // Adding the frame to the level lets the conversions act on it and lets drops() see what
        // it leaves behind.
        level.addFreshEntity(frame);
        return frame;
    }

    List<ItemEntity> drops() {
        // All entities in the level are filtered to item entities, in the order the level lists
        // them.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
    }

    static List<Component> tooltip(ItemStack stack, ServerPlayer player) {
        // The player argument decides whether the set line can appear; the context is empty and
        // the flag is normal.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
    }
}
