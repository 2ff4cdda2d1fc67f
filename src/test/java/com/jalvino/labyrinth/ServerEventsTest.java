/*
 * Drives the mod's server-side handlers by calling Fabric event invokers directly: block breaks,
 * item and block use, deaths, respawns and loot-table changes. It then checks the resulting drops,
 * world changes, coatings and advancement triggers. Each test instance gets a fresh server and
 * overworld, and most block work happens at the single field pos. The helpers spawn players and
 * mobs, sum dropped item counts, fill chests, replace block loot tables, and ask either whether a
 * trigger was called at all or whether a shipped advancement's criterion was met with its
 * conditions. The anvil test reuses player and earned from here.
 */
package com.jalvino.labyrinth;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.advancement.DeathByDamageTrigger;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import java.util.Optional;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ServerEventsTest extends ModTest {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void witherWeaponKillDropsOneWitherRose() {
        ServerPlayer player = player(level);
        // A base attack damage of 30 is set so that a single swing is meant to kill each fresh
        // mob.
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(30);
        // Six weapons are swung, but the expected total is four roses, so two of these kills must
        // drop no rose.
        for (Item weapon : List.of(LabyrinthModItems.WITHER_SWORD, LabyrinthModItems.WITHER_AXE, LabyrinthModItems.WITHER_FRYPAN,
                LabyrinthModItems.WITHER_BATTLESIGN, LabyrinthModItems.WITHER_HOE, LabyrinthModItems.IRON_FRYPAN)) {
            player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(weapon));
            player.attack(mob());
        }
        // a kill with no player behind it drops nothing
        mob().hurtServer(level, level.damageSources().freeze(), 30);
        // count sums the stack sizes of the dropped item entities, not the number of entities.
        assertEquals(4, count(level, Items.WITHER_ROSE));
    }

    @Test
    void enderHoeBonusCropOnlyFromRipeCrops() {
        ServerPlayer player = player(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.ENDER_HOE));
        BlockState ripe = Blocks.WHEAT.defaultBlockState().setValue(BlockStateProperties.AGE_7, 7);
        // Wheat at age 6 never gives the bonus, even over 100 breaks.
        breakBlocks(player, Blocks.WHEAT.defaultBlockState().setValue(BlockStateProperties.AGE_7, 6), 100);
        assertEquals(0, count(level, Items.WHEAT));
        // Seeding the player's random makes the ripe-crop roll repeatable, and the wide 10 to 80
        // range keeps the check loose.
        player.getRandom().setSeed(5);
        breakBlocks(player, ripe, 200);
        long wheat = count(level, Items.WHEAT);
        assertTrue(wheat > 10 && wheat < 80, "about 20% of 200: " + wheat);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.WITHER_HOE));
        breakBlocks(player, ripe, 100);
        // Breaking with the wither hoe adds no wheat, so the count is unchanged.
        assertEquals(wheat, count(level, Items.WHEAT));
    }

    @Test
    void astralDigBonusPaidWithFood() {
        ServerPlayer player = player(level);
        player.getRandom().setSeed(5);
        // These replace each block's loot table with a single item. Obsidian yields a diamond so
        // the shovel's bonus is easy to count.
        drops(Blocks.IRON_ORE, Items.RAW_IRON);
        drops(Blocks.WHEAT, Items.WHEAT);
        drops(Blocks.OBSIDIAN, Items.DIAMOND);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.ASTRAL_SHOVEL));
        breakBlocks(player, Blocks.OBSIDIAN.defaultBlockState(), 1);
        assertEquals(1, count(level, Items.DIAMOND));
        // One obsidian break gives one diamond and leaves the food level at 19.
        assertEquals(19, player.getFoodData().getFoodLevel());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.ASTRAL_HOE));
        breakBlocks(player, Blocks.WHEAT.defaultBlockState().setValue(BlockStateProperties.AGE_7, 3), 5);
        // Breaking unripe wheat (age 3) costs no food.
        assertEquals(19, player.getFoodData().getFoodLevel());
        breakBlocks(player, Blocks.WHEAT.defaultBlockState().setValue(BlockStateProperties.AGE_7, 7), 19);
        // Nineteen ripe breaks take the food level from 19 to 0, one point each.
        assertEquals(0, player.getFoodData().getFoodLevel());
        assertTrue(count(level, Items.WHEAT) > 0);
        // the pickaxe smelts the raw metal it duplicates; with no food left it gives nothing more
        player.getFoodData().setFoodLevel(20);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.ASTRAL_PICKAXE));
        breakBlocks(player, Blocks.IRON_ORE.defaultBlockState(), 20);
        assertEquals(0, player.getFoodData().getFoodLevel());
        long ingots = count(level, Items.IRON_INGOT);
        assertTrue(ingots > 0 && ingots < 20, "a 50% chance on 20 paid digs: " + ingots);
        // No raw iron appears, only ingots. Food is again spent down to 0 over the 20 digs.
        assertEquals(0, count(level, Items.RAW_IRON));
        breakBlocks(player, Blocks.IRON_ORE.defaultBlockState(), 20);
        // With no food left, 20 more digs add no ingots.
        assertEquals(ingots, count(level, Items.IRON_INGOT));
    }

    @Test
    void dragonBreathThrowAndCloud() throws Exception {
        ServerPlayer player = player(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DRAGON_BREATH, 2));
        // Holding two dragon breaths, a server use throws one as a lingering potion, plays the
        // throw sound and leaves one in hand.
        assertEquals(InteractionResult.SUCCESS, UseItemCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND));
        ThrownLingeringPotion potion = only(level, ThrownLingeringPotion.class);
        assertTrue(potion.getItem().is(Items.DRAGON_BREATH));
        assertEquals(SoundEvents.LINGERING_POTION_THROW, level.sounds.get(0).sound());
        assertEquals(1, player.getMainHandItem().getCount());
        player.getAbilities().instabuild = true;
        UseItemCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND);
        // In creative the throw does not consume the item.
        assertEquals(1, player.getMainHandItem().getCount());
        Level client = new Level(server.registryAccess(), Level.OVERWORLD, true);
        Player clientPlayer = new Player(client);
        clientPlayer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DRAGON_BREATH));
        // On a client level the use still reports success but spawns no entity.
        assertEquals(InteractionResult.SUCCESS, UseItemCallback.EVENT.invoker().interact(clientPlayer, client, InteractionHand.MAIN_HAND));
        assertTrue(client.getAllEntities().isEmpty());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        assertEquals(InteractionResult.PASS, UseItemCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND));

        // where it lands it leaves a cloud instead of splashing, and the cloud hurts every 20 ticks for 700
        level.setGameTime(1001);
        // onHit is protected on the potion class, so it is reached by reflection.
        java.lang.reflect.Method onHit = AbstractThrownPotion.class.getDeclaredMethod("onHit", HitResult.class);
        onHit.setAccessible(true);
        onHit.invoke(potion, new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(10, 63, 10), false));
        assertTrue(potion.isRemoved());
        AreaEffectCloud cloud = only(level, AreaEffectCloud.class);
        // The hit is on the top of block (10, 63, 10), and the cloud sits at the centre of the
        // block above it.
        assertEquals(List.of(10.5, 64.5, 10.5), List.of(cloud.getX(), cloud.getY(), cloud.getZ()));
        assertEquals(3.0F, cloud.getRadius());
        assertEquals(600, cloud.getDuration());
        assertSame(player, cloud.getOwner());
        LivingEntity victim = mob();
        victim.setPos(12, 64, 10);
        // The victim stands two blocks from the cloud's centre, inside the radius of 3, and takes
        // no damage on this first tick.
        cloud.tick();
        assertEquals(20.0F, victim.getHealth());
        // Game time is set directly before each tick, so the damage depends on these chosen times
        // rather than on how many ticks ran. The victim ends at 12 health.
        for (long time : new long[] {1020, 1700, 1720}) {
            level.setGameTime(time);
            cloud.tick();
        }
        assertEquals(12.0F, victim.getHealth());
    }

    @Test
    void anchoredFateOnlyOnChargedNetherAnchor() {
        ServerLevel nether = server.getLevel(Level.NETHER);
        // respawned places the anchor in the given level and points the respawn at the given
        // dimension. Only the charged anchor in the nether with a nether point fires the trigger.
        ServerPlayer there = respawned(nether, Level.NETHER, 1);
        ServerPlayer empty = respawned(nether, Level.NETHER, 0);
        ServerPlayer elsewhere = respawned(level, Level.NETHER, 1);
        ServerPlayer overworldPoint = respawned(nether, Level.OVERWORLD, 1);
        assertTrue(fired(LabyrinthPlayerTrigger.ANCHORED_FATE, there));
        for (ServerPlayer p : List.of(empty, elsewhere, overworldPoint)) {
            assertFalse(fired(LabyrinthPlayerTrigger.ANCHORED_FATE, p));
        }
    }

    @Test
    void chestfulOfDiamondsCountsSameBlockNeighboursNotBelow() {
        ServerPlayer player = player(level), opener = player(level);
        // Two full chests are stacked vertically, and the one below does not count as a neighbour
        // of the chest at pos.
        fillChest(pos, 27 * 64);
        fillChest(pos.offset(0, -1, 0), 27 * 64);
        // Using the chest returns PASS whether or not the trigger fires, so opening proceeds as
        // normal.
        assertEquals(InteractionResult.PASS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
        assertFalse(fired(LabyrinthPlayerTrigger.DIAMONDS_CHEST, player));
        // One diamond short in the east neighbour keeps both the use path and the opening path
        // from awarding the advancement.
        fillChest(pos.relative(Direction.EAST), 27 * 64 - 1);
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        ((ChestBlockEntity) level.getBlockEntity(pos)).startOpen(opener);
        assertFalse(fired(LabyrinthPlayerTrigger.DIAMONDS_CHEST, player) || earned(opener, "hall/diamonds_chest"));
        // Filling the east neighbour completely makes the pair count, and both the use path and
        // the opening path succeed.
        fillChest(pos.relative(Direction.EAST), 27 * 64);
        assertEquals(InteractionResult.PASS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
        assertTrue(fired(LabyrinthPlayerTrigger.DIAMONDS_CHEST, player));
        ((ChestBlockEntity) level.getBlockEntity(pos)).startOpen(opener);
        assertTrue(earned(opener, "hall/diamonds_chest"));
    }

    @Test
    void deathByDamageAndSamsara() {
        ServerPlayer player = player(level);
        // A death from freeze damage awards death_by_damage. The trigger instance matches freeze
        // and not fall.
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, level.damageSources().freeze());
        assertTrue(earned(player, "hall/death_by_damage"));
        assertTrue(DeathByDamageTrigger.DEATH_BY_DAMAGE.triggered(player, new DeathByDamageTrigger.Instance(Optional.empty(), Optional.of(DamageTypes.FREEZE))));
        assertFalse(DeathByDamageTrigger.DEATH_BY_DAMAGE.triggered(player, new DeathByDamageTrigger.Instance(Optional.empty(), Optional.of(DamageTypes.FALL))));

        EntityType<EnderDragon> type = new EntityType<>("ender_dragon", EnderDragon::new, 16F, 8F);
        EntityType<EndCrystal> crystal = new EntityType<>("end_crystal", EndCrystal::new, 2F, 2F);
        ServerPlayer broke = player(level);
        ServerPlayer clean = player(level);
        // This player hurts an end crystal before killing the dragon, and the expected result is
        // no samsara for them.
        new EndCrystal(crystal, level).hurtServer(level, level.damageSources().playerAttack(broke), 1);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(new EnderDragon(type, level), level.damageSources().playerAttack(broke));
        // The crystal here is hurt by freeze with no player behind it, so the other player's
        // dragon kill still earns samsara.
        new EndCrystal(crystal, level).hurtServer(level, level.damageSources().freeze(), 1);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(new EnderDragon(type, level), level.damageSources().playerAttack(clean));
        assertFalse(earned(broke, "hall/samsara"));
        assertTrue(earned(clean, "hall/samsara"));
    }

    @Test
    void lootPoolsOnlyInNamedBuiltInTables() {
        RegistryAccess registries = server.registryAccess();
        assertEquals(List.of(LabyrinthModItems.CHARM), items(modify("village/village_weaponsmith", LootTableSource.VANILLA, registries)));
        // The same table from a data-pack source gets no pools, so only vanilla-sourced tables are
        // changed.
        assertEquals(List.of(), items(modify("village/village_weaponsmith", LootTableSource.DATA_PACK, registries)));
        assertEquals(List.of(), items(modify("simple_dungeon", LootTableSource.VANILLA, registries)));
        // The bastion table is changed even from a mod source, and its first pool carries one
        // condition.
        List<LootPool> bastion = modify("bastion_treasure", LootTableSource.MOD, registries);
        assertEquals(1, bastion.get(0).conditions().size());
        assertEquals(List.of(Items.BOOK, LabyrinthModItems.ICE_UPGRADE_SMITHING_TEMPLATE), items(modify("ancient_city_ice_box", LootTableSource.VANILLA, registries)));
        assertTrue(items(modify("nether_bridge", LootTableSource.VANILLA, registries)).contains(LabyrinthModItems.WITHER_UPGRADE_SMITHING_TEMPLATE));
        // a missing labyrinth enchantment fails the table instead of leaving the book out
        HolderLookup.Provider empty = new HolderLookup.Provider() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                return new Registry<T>((ResourceKey) key);
            }
        };
        assertThrows(IllegalStateException.class, () -> modify("stronghold_corridor", LootTableSource.VANILLA, empty));
    }

    @Test
    void anvilRepairWithIronIngot() {
        ServerPlayer player = player(level);
        level.setBlockAndUpdate(pos, Blocks.DAMAGED_ANVIL.defaultBlockState().setValue(AnvilBlock.FACING, Direction.EAST));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.IRON_INGOT, 3));
        // Ingots in the off hand do nothing, and the anvil stays damaged.
        assertEquals(InteractionResult.PASS, useOn(player, level, InteractionHand.OFF_HAND, pos));
        assertTrue(level.getBlockState(pos).is(Blocks.DAMAGED_ANVIL));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_INGOT, 3));
        // Ingots in the main hand raise the anvil one stage, play the anvil sound and use one
        // ingot.
        assertEquals(InteractionResult.SUCCESS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
        assertTrue(level.getBlockState(pos).is(Blocks.CHIPPED_ANVIL));
        assertEquals(SoundEvents.ANVIL_USE, level.sounds.get(0).sound());
        assertEquals(2, player.getMainHandItem().getCount());
        player.getAbilities().instabuild = true;
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        // In creative the chipped anvil becomes a full anvil with its facing kept, and no ingot is
        // used.
        assertEquals(Blocks.ANVIL.defaultBlockState().setValue(AnvilBlock.FACING, Direction.EAST), level.getBlockState(pos));
        assertEquals(2, player.getMainHandItem().getCount());
        // A full anvil cannot be repaired further, so use passes.
        assertEquals(InteractionResult.PASS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
    }

    @Test
    void bladeCoatingFromCauldronsAndItsHits() {
        ServerPlayer player = player(level);
        ItemStack pan = new ItemStack(LabyrinthModItems.IRON_FRYPAN);
        player.setItemSlot(EquipmentSlot.MAINHAND, pan);
        level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 3));
        assertEquals(InteractionResult.SUCCESS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
        // The expected coating takes its potion from the actual one, so only the kind and the 100
        // uses are compared.
        assertEquals(new BladeCoating(BladeCoating.Kind.WATER, pan.get(LabyrinthModComponents.BLADE_COATING).potion(), 100), pan.get(LabyrinthModComponents.BLADE_COATING));
        // Coating from a water cauldron lowers its level from 3 to 2.
        assertEquals(2, level.getBlockState(pos).getValue(BlockStateProperties.LEVEL_CAULDRON));
        assertEquals(SoundEvents.BOTTLE_EMPTY, level.sounds.get(0).sound());
        LivingEntity target = mob();
        player.attack(target);
        assertEquals(100, coating(pan).uses()); // water on a target not burning spends nothing
        target.igniteForSeconds(5);
        player.attack(target);
        // Hitting a burning target with water puts the fire out and spends one use.
        assertFalse(target.isOnFire());
        assertEquals(99, coating(pan).uses());

        level.setBlockAndUpdate(pos, Blocks.LAVA_CAULDRON.defaultBlockState());
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        assertEquals(BladeCoating.Kind.LAVA, coating(pan).kind());
        // Lava gives 40 uses and empties the cauldron. Each hit sets the target on fire and spends
        // one.
        assertEquals(40, coating(pan).uses());
        assertTrue(level.getBlockState(pos).is(Blocks.CAULDRON));
        player.attack(target);
        assertTrue(target.isOnFire());
        assertEquals(39, coating(pan).uses());

        level.setBlockAndUpdate(pos, Blocks.POWDER_SNOW_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 1));
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        assertEquals(BladeCoating.Kind.POWDER_SNOW, coating(pan).kind());
        assertTrue(level.getBlockState(pos).is(Blocks.CAULDRON));
        // The uses are forced to 1 so that the next hit spends the final charge.
        pan.set(LabyrinthModComponents.BLADE_COATING, coating(pan).withUses(1));
        player.attack(target);
        // The powder-snow hit leaves the target frozen for 140 ticks.
        assertEquals(140, target.getTicksFrozen());
        assertNull(pan.get(LabyrinthModComponents.BLADE_COATING)); // the last charge removes the coating

        ItemStack hammer = new ItemStack(LabyrinthModItems.ASTRAL_HAMMER);
        player.setItemSlot(EquipmentSlot.MAINHAND, hammer);
        level.setBlockAndUpdate(pos, Blocks.LAVA_CAULDRON.defaultBlockState());
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        assertEquals(BladeCoating.Kind.CHAOS, coating(hammer).kind());
        // On the astral hammer the same lava cauldron gives a chaos coating with 150 uses.
        assertEquals(150, coating(hammer).uses());
        ItemStack sword = new ItemStack(LabyrinthModItems.ASTRAL_SWORD); // a sword through the game's #swords tag
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        level.setBlockAndUpdate(pos, Blocks.LAVA_CAULDRON.defaultBlockState());
        useOn(player, level, InteractionHand.MAIN_HAND, pos);
        assertEquals(BladeCoating.Kind.CHAOS, coating(sword).kind());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        // A diamond is not coatable, so use passes.
        assertEquals(InteractionResult.PASS, useOn(player, level, InteractionHand.MAIN_HAND, pos));
    }

    @Test
    void travelWindowOfTwentySamples() {
        ServerPlayer player = player(level);
        player.setPos(1, 64, 0);
        // Each sample tick falls on a multiple of 1200, and after it the player moves 25000 blocks
        // further along x. Twenty-two samples are not enough to earn the advancement.
        for (int i = 1; i <= 22; i++) {
            tickAt(player, 1200 * i);
            player.setPos(1 + 25000.0 * i, 64, 0);
        }
        assertFalse(earned(player, "hall/travel_a_thousand_miles"));
        player.setPos(player.getX() + 1, 64, 0);
        // An extra tick at 1210 falls between samples and does not award it either.
        tickAt(player, 1210);
        assertFalse(earned(player, "hall/travel_a_thousand_miles"));
        tickAt(player, 1200 * 23);
        assertTrue(earned(player, "hall/travel_a_thousand_miles"));
    }

    @Test
    void overlordAndMasterOfMasters() {
        // A vanilla story advancement and a recipe advancement are added next to the shipped ones.
        // The story one is granted later to unlock overlord_of_a_new_world.
        AdvancementHolder story = advancement("minecraft", "story/mine_stone");
        advancement("minecraft", "recipes/misc/stick");
        ServerPlayer player = player(level);
        List<AdvancementHolder> hall = server.getAdvancements().getAllAdvancements().stream()
                .filter(a -> a.id().getPath().startsWith("hall/")).toList();
        // There are thirteen hall advancements in total, and master_of_masters must not be earned
        // until every one has been granted.
        assertEquals(13, hall.size());
        for (AdvancementHolder holder : hall) {
            // tickAt is called before each grant, so the check sees the state before the newest
            // grant.
            tickAt(player, 100);
            assertFalse(earned(player, "master_of_masters"));
            grant(player, holder);
        }
        tickAt(player, 110);
        assertFalse(earned(player, "master_of_masters"));
        // Master of masters is not earned at tick 110 but is earned at tick 200.
        tickAt(player, 200);
        assertTrue(earned(player, "master_of_masters"));
        assertFalse(earned(player, "hall/overlord_of_a_new_world"));
        grant(player, story);
        tickAt(player, 300);
        assertTrue(earned(player, "hall/overlord_of_a_new_world"));
    }

    @Test
    void wardenFightRecord() {
        EntityType<Warden> type = new EntityType<>("warden", Warden::new, 0.9F, 2.9F);
        Warden clean = new Warden(type, level), hurtSomeone = new Warden(type, level);
        ServerPlayer a = player(level), b = player(level);
        // The clean warden takes 18 damage from a, and later 2 more, without ever hurting a
        // player. Only then is kaitou earned.
        clean.hurtServer(level, level.damageSources().playerAttack(a), 18);
        hurtSomeone.hurtServer(level, level.damageSources().playerAttack(b), 1);
        // The second warden hurts b between b's two hits, so b never earns kaitou.
        b.hurtServer(level, level.damageSources().source(DamageTypes.PLAYER_ATTACK, hurtSomeone, hurtSomeone), 1);
        hurtSomeone.hurtServer(level, level.damageSources().playerAttack(b), 19);
        assertFalse(earned(a, "hall/kaitou") || earned(b, "hall/kaitou"));
        clean.hurtServer(level, level.damageSources().playerAttack(a), 2);
        assertTrue(earned(a, "hall/kaitou"));
    }

    // --- helpers ---

    static ServerPlayer player(ServerLevel level) {
        // Adds the player to the level so that the level's entity list and events see it.
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }

    Monster mob() {
        // Spawns a fresh mob of the ZOMBIE type into the test level.
        Monster mob = new Monster(ZOMBIE, level);
        level.addFreshEntity(mob);
        return mob;
    }

    static boolean fired(SimpleCriterionTrigger<?> trigger, ServerPlayer player) {
        // True if the trigger was called for this player at all, regardless of the advancement's
        // conditions. earned checks the conditions as well.
        return trigger.calls().stream().anyMatch(call -> call.player().equals(player.getUUID()));
    }

    // Whether the player met the criterion of the shipped advancement at that path, with its conditions.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static boolean earned(ServerPlayer player, String path) {
        // The last path segment names both the criterion and the trigger id. For example,
        // "hall/diamonds_chest" gives "diamonds_chest", and "master_of_masters" has no slash, so
        // lastIndexOf returns -1 and the whole path is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object instance = player.getServer().getAdvancements().get(Identifier.fromNamespaceAndPath("labyrinth", path)).instances().get(name);
        SimpleCriterionTrigger trigger = (SimpleCriterionTrigger) BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.fromNamespaceAndPath("labyrinth", name));
        return trigger.triggered(player, (SimpleCriterionTrigger.SimpleInstance) instance);
    }

    static void tickAt(Player player, int tick) {
        // Sets tickCount before ticking, so handlers that read it see the exact tick number chosen
        // by the test.
        player.tickCount = tick;
        player.tick();
    }

    static long count(Level level, Item item) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(item))
                .mapToLong(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    static <T> T only(Level level, Class<T> type) {
        List<T> found = level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
        // Fails unless exactly one entity of that type is in the level.
        assertEquals(1, found.size());
        return found.get(0);
    }

    void breakBlocks(Player player, BlockState state, int times) {
        // Fires only the after-break event at pos, with no block entity. The block is never placed
        // or removed.
        for (int i = 0; i < times; i++) PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, null);
    }

    void drops(net.minecraft.world.level.block.Block block, Item item) {
        // Replaces the block's loot table on the server with one pool of one entry. orElseThrow
        // fails for a block that has no loot table.
        server.reloadableRegistries().putLootTable(block.getLootTable().orElseThrow(),
                LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(item))).build());
    }

    static InteractionResult useOn(Player player, Level level, InteractionHand hand, BlockPos pos) {
        // The hit is at the block's centre with its top face, and it is not inside the block.
        return UseBlockCallback.EVENT.invoker().interact(player, level, hand, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    ServerPlayer respawned(ServerLevel in, ResourceKey<Level> pointDimension, int charge) {
        in.setBlockAndUpdate(pos, Blocks.RESPAWN_ANCHOR.defaultBlockState().setValue(RespawnAnchorBlock.CHARGE, charge));
        ServerPlayer player = player(in);
        // The respawn point is at pos in the given dimension, with zero angles and not forced.
        // AFTER_RESPAWN passes the same player as both old and new, with false as the alive flag.
        player.setRespawnConfig(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(pointDimension, pos, 0F, 0F), false));
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, player, false);
        return player;
    }

    void fillChest(BlockPos at, int diamonds) {
        level.setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(at);
        // Fills slots with 64 diamonds each and leaves a partial last slot. For example, 27 * 64 -
        // 1 gives 26 full slots and one of 63.
        for (int slot = 0; diamonds > 0; slot++, diamonds -= 64) chest.setItem(slot, new ItemStack(Items.DIAMOND, Math.min(64, diamonds)));
    }

    static List<LootPool> modify(String chest, LootTableSource source, HolderLookup.Provider registries) {
        LootTable.Builder builder = LootTable.lootTable();
        // Runs the loot-modify listeners on an empty builder for chests/<chest> in the minecraft
        // namespace, so the returned pools are only those the listeners added.
        LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(BuiltInLootTables.REGISTRY,
                Identifier.withDefaultNamespace("chests/" + chest)), builder, source, registries);
        return builder.pools();
    }

    static List<Item> items(List<LootPool> pools) {
        // Flattens pools in order and maps each entry to its item.
        return pools.stream().flatMap(p -> p.entries().stream()).map(LootItem::item).toList();
    }


    AdvancementHolder advancement(String namespace, String path) {
        // Each added advancement has a single criterion named "done".
        AdvancementHolder holder = new AdvancementHolder(Identifier.fromNamespaceAndPath(namespace, path), List.of("done"));
        server.getAdvancements().add(holder);
        return holder;
    }

    static void grant(ServerPlayer player, AdvancementHolder holder) {
        // Grants every criterion of the advancement through the player's progress, which completes
        // it.
        holder.criteria().forEach(player.getAdvancements().getOrStartProgress(holder)::grantProgress);
    }
}
