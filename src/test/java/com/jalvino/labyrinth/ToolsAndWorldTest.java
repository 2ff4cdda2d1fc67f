/*
 * Tests the mod's item and world changes against a server, overworld and player that JUnit builds
 * fresh for each test method. The changes covered are dropped command items that ignore some
 * damage types, mob buckets that charge like a bow and throw their mob, eight-high stacks of
 * filled buckets and four-high stacks of potions, the rare killer rabbit on natural spawns, and
 * illusioners joining raid waves three, five and seven. The helpers hurt, charge, killer and
 * illusioners drive the game objects, and each test method asserts on what they report.
 */
package com.jalvino.labyrinth;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.fish.Cod;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.illager.Illusioner;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ToolsAndWorldTest extends ModTest {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level);
    /**
     * Used both as the spot for the rabbits' difficulty lookup and as the raid's spawn position.
     */
    final BlockPos pos = new BlockPos(10, 64, 10);

    @Test
    void droppedCommandItemsResistFireExplosionsAndCactus() {
        for (Item item : List.of(LabyrinthModItems.COMMAND_BLOCK_SWORD, LabyrinthModItems.UNFORMED_COMMAND_AXE, LabyrinthModItems.COMMAND_ENCHANTMENT_BOOK)) {
            ItemEntity drop = new ItemEntity(level, 0, 64, 0, new ItemStack(item));
            assertTrue(drop.fireImmune(), item.toString());
            // Every one of these four damage types must be refused, for each of the three command
            // items.
            for (String type : List.of("lava", "in_fire", "explosion", "cactus")) assertFalse(hurt(drop, type), item + " vs " + type);
            // Drowning still hurts them, so the immunity is limited to the listed types and does
            // not cover all damage.
            assertTrue(hurt(drop, "drown"), item.toString());
        }
        // A plain diamond is the control: it burns and takes lava damage.
        ItemEntity diamond = new ItemEntity(level, 0, 64, 0, new ItemStack(Items.DIAMOND));
        assertFalse(diamond.fireImmune());
        assertTrue(hurt(diamond, "lava"));
    }

    @Test
    void mobBucketChargesAndThrowsItsMob() {
        ItemStack bucket = new ItemStack(Items.COD_BUCKET);
        // Only the mob bucket gets the bow animation; a water bucket keeps none.
        assertEquals(ItemUseAnimation.BOW, bucket.getItem().getUseAnimation(bucket));
        assertEquals(ItemUseAnimation.NONE, Items.WATER_BUCKET.getUseAnimation(new ItemStack(Items.WATER_BUCKET)));
        player.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        // Using the bucket while sneaking must not start a charge, so no use is in progress
        // afterwards.
        player.setShiftKeyDown(true);
        assertNotEquals(InteractionResult.CONSUME, bucket.getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
        player.setShiftKeyDown(false);
        // released before 10 ticks of charge nothing is thrown
        charge(9);
        assertSame(bucket, player.getMainHandItem());
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof Cod));
        // after 15 of the 25 ticks: power 0.6 + 0.9 * 15 / 25, along the look with a lift of 0.15
        charge(15);
        // The first cod in the level is the one just thrown, because the 9-tick release spawned
        // none.
        Cod cod = (Cod) level.getAllEntities().stream().filter(e -> e instanceof Cod).findFirst().orElseThrow();
        Vec3 look = player.getLookAngle(), motion = cod.getDeltaMovement();
        // Traced from the formula above: 0.9 * 15 / 25 = 0.54, and 0.54 + 0.6 gives the 1.14
        // factor; z carries no lift, while y also gets the extra 0.15.
        assertEquals(look.z * 1.14, motion.z, 1e-6);
        assertEquals(look.y * 1.14 + 0.15, motion.y, 1e-6);
        assertTrue(cod.fromBucket());
        // The cod spawns at the player's eye height less 0.1, compared as whole blocks.
        assertEquals((int) Math.floor(player.getEyeY() - 0.1), (int) cod.getY());
        // Throwing leaves a water bucket in the hand, and the last recorded sound is a trident
        // throw.
        assertSame(Items.WATER_BUCKET, player.getMainHandItem().getItem());
        assertEquals(SoundEvents.TRIDENT_THROW.value(), level.sounds.get(level.sounds.size() - 1).sound());
        // held past the full 25 ticks, the release still throws, at full power 1.5
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD_BUCKET));
        // Thirty ticks is past the cap, so the power is 0.6 + 0.9 = 1.5.
        charge(30);
        // The earlier cod is excluded so that only the new throw is measured.
        Cod full = (Cod) level.getAllEntities().stream().filter(e -> e instanceof Cod && e != cod).findFirst().orElseThrow();
        assertEquals(look.z * 1.5, full.getDeltaMovement().z, 1e-6);
    }

    @Test
    void filledBucketsStackToEightAndPotionsToFour() {
        // All eleven filled buckets, including milk and powder snow, must report a stack size of
        // 8.
        for (Item item : List.of(Items.WATER_BUCKET, Items.LAVA_BUCKET, Items.POWDER_SNOW_BUCKET, Items.MILK_BUCKET, Items.COD_BUCKET,
                Items.SALMON_BUCKET, Items.TROPICAL_FISH_BUCKET, Items.PUFFERFISH_BUCKET, Items.AXOLOTL_BUCKET, Items.TADPOLE_BUCKET,
                Items.SULFUR_CUBE_BUCKET)) assertEquals(8, new ItemStack(item).getMaxStackSize(), item.toString());
        assertEquals(4, new ItemStack(Items.POTION).getMaxStackSize());
        ItemStack empty = new ItemStack(Items.BUCKET);
        // An empty bucket's stack size must still match its own MAX_STACK_SIZE component.
        assertEquals(empty.get(DataComponents.MAX_STACK_SIZE), empty.getMaxStackSize());
    }

    @Test
    void aThousandthOfNaturalRabbitsAreKillerBunnies() {
        EntityType<Rabbit> type = new EntityType<>("rabbit", Rabbit::new, 0.4F, 0.5F);
        int natural = 0, egg = 0;
        // At one in a thousand, 20000 seeds should give about 20 killer rabbits; the bounds 8 to
        // 35 leave room for chance.
        for (int seed = 0; seed < 20000; seed++) {
            natural += killer(type, seed, EntitySpawnReason.NATURAL);
            // The same seeds with the BUCKET reason must never produce a killer rabbit.
            egg += killer(type, seed, EntitySpawnReason.BUCKET);
        }
        assertTrue(natural > 8 && natural < 35, "about 20: " + natural);
        assertEquals(0, egg);
    }

    @Test
    void raidWavesThreeFiveAndSevenGetIllusioners() throws Exception {
        // spawnGroup is not public, so it is reached through reflection.
        Method spawnGroup = Raid.class.getDeclaredMethod("spawnGroup", ServerLevel.class, BlockPos.class);
        spawnGroup.setAccessible(true);
        // The captain roll draws from each new illusioner's own random, made inside the mod's hook: the type's factory seeds it.
        Field factory = EntityType.class.getDeclaredField("factory");
        factory.setAccessible(true);
        // The game's own factory is kept so it can be put back after the raids.
        Object made = factory.get(EntityTypes.ILLUSIONER);
        // A fixed seed of 5 makes every run roll the same captains.
        RandomSource seeds = RandomSource.create(5);
        factory.set(EntityTypes.ILLUSIONER, (EntityType.EntityFactory<Illusioner>) (type, in) -> {
            Illusioner illusioner = new Illusioner(type, in);
            illusioner.getRandom().setSeed(seeds.nextInt(Integer.MAX_VALUE));
            return illusioner;
        });
        int captains = 0;
        // In each of 100 raids, wave 3 adds one illusioner, which gives 100 captain rolls in
        // total.
        for (int raidNo = 0; raidNo < 100; raidNo++) {
            Raid raid = new Raid();
            // Wave 5 already has a leader, so an illusioner added there must not become a captain.
            raid.setLeader(5, new Illusioner(EntityTypes.ILLUSIONER, level));
            for (int wave = 1; wave <= 7; wave++) {
                int before = illusioners().size();
                spawnGroup.invoke(raid, level, pos);
                List<Illusioner> added = illusioners().subList(before, illusioners().size());
                // Expected illusioners added per wave 1 to 7 are 0, 0, 1, 0, 1, 0 and 2.
                assertEquals(List.of(0, 0, 1, 0, 1, 0, 2).get(wave - 1), added.size());
                List<Illusioner> leaders = added.stream().filter(Illusioner::isPatrolLeader).toList();
                assertTrue(leaders.size() <= (wave == 5 ? 0 : 1));
                // A captain's head slot has a drop chance of 2.0.
                for (Illusioner leader : leaders) assertEquals(2.0F, leader.getDropChance(EquipmentSlot.HEAD));
                // Only wave 3 is counted, which keeps the tally at one roll per raid.
                if (wave == 3) captains += leaders.size();
                // Each spawns one block above pos (10, 64, 10) and centred on it, at 10.5, 65,
                // 10.5.
                for (Illusioner illusioner : added) assertEquals(List.of(10.5, 65.0, 10.5), List.of(illusioner.getX(), illusioner.getY(), illusioner.getZ()));
                // each joins the raid's wave, and a captain leads it
                for (Illusioner illusioner : added) {
                    assertSame(raid, illusioner.getCurrentRaid());
                    assertEquals(wave, illusioner.getWave());
                }
                // Outside wave 5 the raid's leader for the wave is the new captain, or null when
                // none was rolled.
                if (wave != 5) assertEquals(leaders.isEmpty() ? null : leaders.get(0), raid.getLeader(wave));
            }
        }
        // Puts the game's factory back so later code builds illusioners normally.
        factory.set(EntityTypes.ILLUSIONER, made);
        assertTrue(captains > 30 && captains < 70, "about half: " + captains);
    }

    boolean hurt(ItemEntity drop, String type) {
        // Builds a damage source from the vanilla damage type id and deals 1 damage; returns
        // whether the drop accepted the hit.
        return drop.hurtServer(level, level.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(type)), null, null), 1);
    }

    /**
     * Starts using the held item, checks that charging began, ticks the player once per tick of
     * charge, then releases; any throw happens on release.
     */
    void charge(int ticks) {
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(player.isUsingItem());
        for (int i = 0; i < ticks; i++) player.tick();
        player.releaseUsingItem();
    }

    int killer(EntityType<Rabbit> type, long seed, EntitySpawnReason reason) {
        Rabbit rabbit = new Rabbit(type, level);
        // Seeding the rabbit's random makes the variant depend only on the seed and the spawn
        // reason.
        rabbit.getRandom().setSeed(seed);
        rabbit.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), reason, null);
        return rabbit.getVariant() == Rabbit.Variant.EVIL ? 1 : 0;
    }

    List<Illusioner> illusioners() {
        // The raid test takes a subList from the old count, so it relies on newly added
        // illusioners coming last in this order.
        return level.getAllEntities().stream().filter(e -> e instanceof Illusioner).map(e -> (Illusioner) e).toList();
    }
}
