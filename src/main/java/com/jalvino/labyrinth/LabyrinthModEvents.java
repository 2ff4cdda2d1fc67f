package com.jalvino.labyrinth;

import com.jalvino.labyrinth.advancement.DeathByDamageTrigger;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.item.AstralAbilities;
import com.jalvino.labyrinth.item.AstralToolItem;
import com.jalvino.labyrinth.item.DragonBreathWeapon;
import com.jalvino.labyrinth.item.EnderHoeItem;
import com.jalvino.labyrinth.item.WitherAxeItem;
import com.jalvino.labyrinth.item.WitherBattlesignItem;
import com.jalvino.labyrinth.item.WitherFrypanItem;
import com.jalvino.labyrinth.item.WitherSwordItem;
import com.jalvino.labyrinth.util.BladeCoatingHelper;
import com.jalvino.labyrinth.util.CharmAbilities;
import com.jalvino.labyrinth.util.IceFreezeHelper;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

/** Mod-side event wiring. */
public class LabyrinthModEvents {

    /** Ore block -> smelted product. */
    private static final Map<Block, Item> SMELT_MAP = Map.of(
            Blocks.IRON_ORE, Items.IRON_INGOT,
            Blocks.DEEPSLATE_IRON_ORE, Items.IRON_INGOT,
            Blocks.GOLD_ORE, Items.GOLD_INGOT,
            Blocks.DEEPSLATE_GOLD_ORE, Items.GOLD_INGOT,
            Blocks.COPPER_ORE, Items.COPPER_INGOT,
            Blocks.DEEPSLATE_COPPER_ORE, Items.COPPER_INGOT);

    /** The smelted product for an ore block, or null if it isn't one we convert. */
    public static Item getSmeltedFor(Block block) {
        // Map.of rejects null, so a null block throws instead of returning null.
        return SMELT_MAP.get(block);
    }

    /** Sets the ravager's entry at index 4 of Raid$RaiderType.spawnsPerWaveBeforeBonus to 0.
     *  There is no public API for raid composition - hence reflection over the private field. */
    private static void patchRaidRavagerSpawns() {
        try {
            // The class and field are looked up by name. If either is missing, the exception is
            // caught below, raids keep their normal composition and the remaining listeners still
            // register.
            Class<?> raiderType = Class.forName("net.minecraft.world.entity.raid.Raid$RaiderType");
            for (Object constant : raiderType.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals("RAVAGER")) {
                    Field field = raiderType.getDeclaredField("spawnsPerWaveBeforeBonus");
                    field.setAccessible(true);
                    int[] spawns = (int[]) field.get(constant);
                    // The array is shared by the enum constant, so this changes ravager counts for
                    // every raid in the running game. Index 4 is the fifth entry. The length guard
                    // leaves shorter arrays untouched, and a repeated call just writes 0 again.
                    if (spawns.length > 4) spawns[4] = 0;
                }
            }
        } catch (Exception e) {
            LabyrinthMod.LOGGER.error("Failed to patch raid ravager spawns", e);
        }
    }

    /**
     * Listeners on the same event run in registration order. For UseBlockCallback that is
     * chestful, then anvil repair, then blade coating, and the first non-PASS result stops the
     * later ones.
     */
    public static void load() {
        patchRaidRavagerSpawns();
        registerWitherRoseDrops();
        registerCropBonusDrops();
        registerAstralDigBonus();
        registerDragonBreathThrow();
        registerAnchoredFate();
        registerChestfulOfDiamonds();
        registerDeathMastery();
        registerSamsara();
        registerWitherTemplateLoot();
        registerCharmAcquisition();
        registerAnvilRepair();
        registerBladeCoating();
        registerIceTemplateLoot();
        registerCharmSync();
        registerAstralArmorDamage();
        registerIceFreeze();
    }

    // Every server tick: sync charm state for each player, then advance provoke locks and horn buffs.
    private static void registerCharmSync() {
        // Each player is synced first, then provoke locks and horn buffs advance once for the
        // whole server.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                CharmAbilities.sync(player);
                AstralAbilities.tickArmorSet(player.level(), player);
            }
            CharmAbilities.tickProvokeLocks(server);
            CharmAbilities.tickHornBuffs(server);
        });
    }

    // Astral armour: any damage but starvation may refill hunger and saturation (full set, with a cooldown).
    private static void registerAstralArmorDamage() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (entity instanceof ServerPlayer player && !AstralAbilities.isStarvation(source)) {
                AstralAbilities.onAstralArmorDamage(player, player.level().getGameTime());
            }
        });
    }

    // Ice freeze locks: each living entity ticks its own (LivingEntityIceFreezeMixin); visuals of gone entities are swept here.
    private static void registerIceFreeze() {
        ServerTickEvents.END_LEVEL_TICK.register(IceFreezeHelper::sweep);
    }

    // Wither weapons: a mob killed by a player holding one drops a wither rose.
    private static void registerWitherRoseDrops() {
        ServerLivingEntityEvents.AFTER_DEATH.register((var entity, var damageSource) -> {
            Entity attacker = damageSource.getEntity();
            // getEntity is the entity responsible for the damage, so a projectile shot by a player
            // counts, judged by the weapon in that player's main hand.
            if (!(attacker instanceof ServerPlayer player)) return;
            ItemStack weapon = player.getMainHandItem();
            if (weapon.getItem() instanceof WitherSwordItem
                    || weapon.getItem() instanceof WitherAxeItem
                    || weapon.getItem() instanceof WitherFrypanItem
                    || weapon.getItem() instanceof WitherBattlesignItem) {
                // The cast holds because AFTER_DEATH is a server-side event. The rose is dropped
                // in addition to the mob's normal loot.
                entity.spawnAtLocation(
                        (ServerLevel) entity.level(),
                        new ItemStack(Items.WITHER_ROSE)
                );
            }
        });
    }

    // Ender hoe bonus drop: breaking a ripe crop block gives, with a 20% chance, one extra crop item.
    // Unripe crops are ignored.
    private static void registerCropBonusDrops() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player.getMainHandItem().getItem() instanceof EnderHoeItem)) return;
            Item bonus = getMatureCropDrop(state);
            // The 20% roll happens only for ripe crops. The extra item comes on top of the normal
            // drops and spawns at the block centre.
            if (bonus != null && player.getRandom().nextFloat() < 0.2f) {
                world.addFreshEntity(new ItemEntity(world,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                        new ItemStack(bonus)));
            }
        });
    }

    /** The crop item for a fully grown wheat, carrot, potato or beetroot block, otherwise null. */
    private static Item getMatureCropDrop(BlockState state) {
        Block block = state.getBlock();
        // AGE_7 tops out at 7 and AGE_3 at 3, so these checks match only fully grown crops.
        if (block == Blocks.WHEAT && state.getValue(BlockStateProperties.AGE_7) >= 7) return Items.WHEAT;
        if (block == Blocks.CARROTS && state.getValue(BlockStateProperties.AGE_7) >= 7) return Items.CARROT;
        if (block == Blocks.POTATOES && state.getValue(BlockStateProperties.AGE_7) >= 7) return Items.POTATO;
        if (block == Blocks.BEETROOTS && state.getValue(BlockStateProperties.AGE_3) >= 3) return Items.BEETROOT;
        return null;
    }

    public static boolean isMatureCrop(BlockState state) {
        return getMatureCropDrop(state) != null;
    }

    // Astral tools: after a block is broken on the server, hand the dig over to the tool's abilities.
    private static void registerAstralDigBonus() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.isClientSide()) return;
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            if (!(world instanceof ServerLevel serverLevel)) return;
            ItemStack tool = player.getMainHandItem();
            if (!(tool.getItem() instanceof AstralToolItem astralTool)) return;
            // The ripeness result is passed along so the abilities can tell ripe crops from other
            // blocks.
            AstralAbilities.onAstralDig(serverLevel, serverPlayer, pos, state, tool, astralTool.kind(), isMatureCrop(state));
        });
    }

    // Dragon's breath can be thrown as a weapon.
    private static void registerDragonBreathThrow() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack stack = player.getItemInHand(hand);
            if (!DragonBreathWeapon.isDragonBreath(stack)) return InteractionResult.PASS;
            if (level.isClientSide()) return InteractionResult.SUCCESS; // the throw itself runs on the server
            return DragonBreathWeapon.throwFrom(player, level, stack);
        });
    }

    // anchored_fate: a player respawns in the nether at a respawn anchor that still has charge (charge > 0).
    private static void registerAnchoredFate() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            var config = newPlayer.getRespawnConfig();
            // Null means the player has no respawn point set.
            if (config == null) return;
            var respawn = config.respawnData();
            if (respawn.dimension() != Level.NETHER) return;
            // A nether respawn point with the player elsewhere means the anchor was not used, for
            // example because it was gone or empty.
            if (newPlayer.level().dimension() != Level.NETHER) return; // player did not respawn in the nether
            var state = newPlayer.level().getBlockState(respawn.pos());
            // The anchor state is read after the respawn, so it reflects any charge the respawn
            // already used.
            if (state.is(Blocks.RESPAWN_ANCHOR) && state.getValue(RespawnAnchorBlock.CHARGE) > 0) {
                LabyrinthPlayerTrigger.ANCHORED_FATE.fire(newPlayer);
            }
        });
    }

    // Chestful of Diamonds: right-clicking a container whose diamonds (together with same-block horizontal
    // neighbours) reach CHESTFUL_OF_DIAMONDS.
    private static void registerChestfulOfDiamonds() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Main hand only, so one click checks once rather than once per hand. The client is
            // skipped because container contents are counted on the server.
            if (level.isClientSide() || hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

            int diamonds = countDiamonds(level, hitResult.getBlockPos());
            // The threshold is 3456 diamonds, counted across the clicked block and up to four
            // same-block neighbours.
            if (diamonds >= CHESTFUL_OF_DIAMONDS) {
                LabyrinthPlayerTrigger.DIAMONDS_CHEST.fire(serverPlayer);
            }
            // PASS keeps later UseBlockCallback listeners and the vanilla interaction running.
            // Anvil repair and blade coating depend on this because they are registered after this
            // listener.
            return InteractionResult.PASS; // the container still opens normally
        });
    }

    // Every player death is reported to the death-by-damage trigger together with its damage source.
    private static void registerDeathMastery() {
        ServerLivingEntityEvents.AFTER_DEATH.register((var entity, var damageSource) -> {
            if (!(entity instanceof ServerPlayer player)) return;
            DeathByDamageTrigger.DEATH_BY_DAMAGE.fire(player, damageSource);
        });
    }

    // Samsara: a player kills the ender dragon without any crystal having been broken during the fight.
    private static void registerSamsara() {
        ServerLivingEntityEvents.AFTER_DEATH.register((var entity, var damageSource) -> {
            if (!(entity instanceof EnderDragon)) return;
            Entity attacker = damageSource.getEntity();
            if (!(attacker instanceof ServerPlayer player)) return;
            if (!labyrinthCrystalBrokenThisFight) LabyrinthPlayerTrigger.SAMSARA.fire(player);
            // This is the only place the shared flag is cleared, and only when a player gets
            // credit for the kill. A dragon that dies any other way leaves the flag as it was for
            // the next fight.
            labyrinthCrystalBrokenThisFight = false; // next fight starts "clean"
        });
    }

    public static void checkUltimateChallenges(ServerPlayer player) {
        // Advancements under recipes/ are left out of the check.
        if (allAdvancementsDone(player, "minecraft", "recipes/")) {
            LabyrinthPlayerTrigger.OVERLORD_OF_A_NEW_WORLD.fire(player);
        }
        // Its own advancement is left out, so the hall/ and recipes/ advancements are required.
        if (allAdvancementsDone(player, "labyrinth", "master_of_masters")) {
            LabyrinthPlayerTrigger.MASTER_OF_MASTERS.fire(player);
        }
    }

    /** Whether the player has completed every advancement in the namespace whose path does not start
     *  with excludePrefix. False when no server is available. */
    private static boolean allAdvancementsDone(ServerPlayer player, String namespace, String excludePrefix) {
        var server = player.level().getServer();
        ServerAdvancementManager manager = server == null ? null : server.getAdvancements();
        if (manager == null) return false;
        // A namespace with no matching advancements yields true, because there is nothing left
        // undone.
        for (AdvancementHolder holder : manager.getAllAdvancements()) {
            Identifier id = holder.id();
            if (!namespace.equals(id.getNamespace())) continue;
            if (id.getPath().startsWith(excludePrefix)) continue;
            if (!player.getAdvancements().getOrStartProgress(holder).isDone()) return false;
        }
        return true;
    }

    /** Per warden: [0] damaged by a player, [1] hurt a player. */
    private static final Map<UUID, boolean[]> WARDEN_FIGHT = new ConcurrentHashMap<>();
    private static final int TRAVEL_SAMPLES = 20;
    private static final double TRAVEL_WINDOW_DISTANCE = 500000.0;

    public static void markWardenDamagedByPlayer(Warden warden) {
        WARDEN_FIGHT.computeIfAbsent(warden.getUUID(), k -> new boolean[2])[0] = true;
    }

    public static void markWardenHurtPlayer(Warden warden) {
        WARDEN_FIGHT.computeIfAbsent(warden.getUUID(), k -> new boolean[2])[1] = true;
    }

    /** Forgets the warden's fight and returns whether a player damaged it without ever being hurt by it. */
    public static boolean finishWardenFight(Warden warden) {
        boolean[] state = WARDEN_FIGHT.remove(warden.getUUID());
        // An unknown warden gives false. Removing the entry keeps the map from growing, and any
        // later mark starts a new record.
        return state != null && state[0] && !state[1];
    }

    private static final class TravelTrack {
        double x;
        double y;
        double z;
        final ArrayDeque<Double> deltas = new ArrayDeque<>();
    }

    /**
     * Nothing here removes entries, so a track stays per UUID and carries over across respawns.
     */
    private static final Map<UUID, TravelTrack> TRAVEL_TRACKS = new ConcurrentHashMap<>();

    /** Records the distance moved since the previous sample; when the last TRAVEL_SAMPLES distances
     *  add up to more than TRAVEL_WINDOW_DISTANCE, fires the travel trigger. */
    public static void sampleTravel(ServerPlayer player) {
        TravelTrack track = TRAVEL_TRACKS.computeIfAbsent(player.getUUID(), k -> new TravelTrack());
        // first sample only records the position
        if (track.deltas.isEmpty() && track.x == 0.0 && track.y == 0.0 && track.z == 0.0) {
            track.x = player.getX();
            track.y = player.getY();
            track.z = player.getZ();
            return;
        }
        double dx = player.getX() - track.x;
        double dy = player.getY() - track.y;
        double dz = player.getZ() - track.z;
        track.x = player.getX();
        track.y = player.getY();
        track.z = player.getZ();
        // Straight-line 3D distance, including vertical movement. For example, dx 3, dy 0 and dz 4
        // add 5.
        track.deltas.addLast(Math.sqrt(dx * dx + dy * dy + dz * dz));
        while (track.deltas.size() > TRAVEL_SAMPLES) track.deltas.removeFirst();
        double total = 0.0;
        for (double delta : track.deltas) total += delta;
        if (total > TRAVEL_WINDOW_DISTANCE) {
            LabyrinthPlayerTrigger.TRAVEL_A_THOUSAND_MILES.fire(player);
        }
    }

    /** The next less damaged anvil state with the same facing, or null if the state is not a damaged anvil. */
    private static BlockState repairedAnvil(BlockState anvil) {
        if (anvil.is(Blocks.DAMAGED_ANVIL)) {
            // FACING is copied so the repaired anvil keeps its orientation; defaultBlockState
            // alone would reset it.
            return Blocks.CHIPPED_ANVIL.defaultBlockState().setValue(AnvilBlock.FACING, anvil.getValue(AnvilBlock.FACING));
        }
        if (anvil.is(Blocks.CHIPPED_ANVIL)) {
            return Blocks.ANVIL.defaultBlockState().setValue(AnvilBlock.FACING, anvil.getValue(AnvilBlock.FACING));
        }
        return null;
    }

    /** Ancient city ice box loot table: always gets the ice upgrade template. */
    private static final Identifier ANCIENT_CITY_ICE_BOX_CHEST =
            Identifier.fromNamespaceAndPath("minecraft", "chests/ancient_city_ice_box");

    /** Nether fortress loot table: a chance for the wither upgrade template. */
    private static final Identifier WITHER_TEMPLATE_FORTRESS_CHEST =
            Identifier.fromNamespaceAndPath("minecraft", "chests/nether_bridge");
    /**
     * An independent 8% roll per generated fortress chest.
     */
    private static final float WITHER_TEMPLATE_FORTRESS_CHANCE = 0.08f;

    /** Village weaponsmith loot table: gets the charm item itself instead of a book. */
    private static final Identifier VILLAGE_WEAPONSMITH_CHEST =
            Identifier.fromNamespaceAndPath("minecraft", "chests/village/village_weaponsmith");
    private static final float CHARM_BOOK_CHANCE = 0.2f;
    /** Chest loot tables and the labyrinth enchantments whose books they can contain. */
    private static final Map<Identifier, List<String>> CHARM_BOOK_CHESTS = Map.ofEntries(
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/stronghold_corridor"), List.of("critical_eye")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/stronghold_library"), List.of("critical_boost")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/ancient_city"), List.of("health_boost")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/ancient_city_ice_box"), List.of("provoke")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/igloo_chest"), List.of("ice_resistance")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/nether_bridge"), List.of("fire_resistance")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/woodland_mansion"), List.of("camaraderie")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/end_city_treasure"), List.of("guts", "desperation")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/bastion_treasure"), List.of("fire_resistance", "desperation")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/bastion_other"), List.of("fire_resistance", "desperation")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/bastion_bridge"), List.of("fire_resistance", "desperation")),
            Map.entry(Identifier.fromNamespaceAndPath("minecraft", "chests/bastion_hoglin_stable"), List.of("fire_resistance", "desperation")));

    /** Adds the charm to the weaponsmith chest and, per listed enchantment, a pool with a chance of an
     *  enchanted book to the chests in CHARM_BOOK_CHESTS. Built-in loot tables only. */
    private static void registerCharmAcquisition() {
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            // Only built-in tables are changed; tables supplied by data packs stay as they are.
            if (!source.isBuiltin()) return;
            var id = key.identifier();
            if (id.equals(VILLAGE_WEAPONSMITH_CHEST)) {
                // The pool has no chance condition, so every generated weaponsmith chest gets one
                // charm.
                builder.withPool(LootPool.lootPool().add(LootItem.lootTableItem(LabyrinthModItems.CHARM)));
                return;
            }
            // The ice box and nether_bridge tables also get template pools from their own MODIFY
            // listeners, and those pools are added alongside these.
            List<String> enchantmentIds = CHARM_BOOK_CHESTS.get(id);
            if (enchantmentIds == null) return;
            // Each enchantment gets its own pool with an independent 20% roll. With two entries,
            // the chance of at least one book is 1 - 0.8 * 0.8 = 0.36.
            for (String enchId : enchantmentIds) {
                // getOrThrow throws when the labyrinth enchantment is not in the registry, so this
                // modification of the table fails instead of silently skipping the book.
                Holder<Enchantment> enchantment = registries.lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT,
                                Identifier.fromNamespaceAndPath("labyrinth", enchId)));
                builder.withPool(LootPool.lootPool()
                        .when(LootItemRandomChanceCondition.randomChance(CHARM_BOOK_CHANCE))
                        .add(LootItem.lootTableItem(Items.BOOK)
                                .apply(EnchantRandomlyFunction.randomEnchantment().withEnchantment(enchantment))));
            }
        });
    }

    // Anvil repair: right-clicking a damaged or chipped anvil with an iron ingot makes it one stage less
    // damaged and plays the anvil sound. The ingot is not consumed in creative mode.
    private static void registerAnvilRepair() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // An iron ingot held in the off hand does not repair.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.is(Items.IRON_INGOT)) return InteractionResult.PASS;

            BlockPos pos = hitResult.getBlockPos();
            BlockState state = level.getBlockState(pos);
            BlockState repaired = repairedAnvil(state);
            if (repaired == null) return InteractionResult.PASS;

            if (!level.isClientSide()) {
                // The block is replaced outright; FACING is the only property carried over.
                level.setBlockAndUpdate(pos, repaired);
                level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
                // In creative mode the ingot is kept.
                if (!player.getAbilities().instabuild) stack.shrink(1);
            }
            // SUCCESS on both sides ends the use, so an iron ingot on a damaged or chipped anvil
            // never reaches blade coating or the anvil screen. The client only answers; the block
            // change happens in the server branch above.
            return InteractionResult.SUCCESS;
        });
    }

    // Blade coating: right-clicking a block with a coatable item lets BladeCoatingHelper try to coat it.
    private static void registerBladeCoating() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            ItemStack stack = player.getItemInHand(hand);
            if (!BladeCoatingHelper.isCoatable(stack)) return InteractionResult.PASS;
            return BladeCoatingHelper.tryCoat(level, hitResult.getBlockPos(), level.getBlockState(hitResult.getBlockPos()), player, stack)
                    ? InteractionResult.SUCCESS : InteractionResult.PASS;
        });
    }

    private static void registerIceTemplateLoot() {
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            if (!source.isBuiltin()) return;
            // No chance condition, so every ice box chest gets the template.
            if (key.identifier().equals(ANCIENT_CITY_ICE_BOX_CHEST)) {
                builder.withPool(LootPool.lootPool()
                        .add(LootItem.lootTableItem(LabyrinthModItems.ICE_UPGRADE_SMITHING_TEMPLATE)));
            }
        });
    }

    private static void registerWitherTemplateLoot() {
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            if (!source.isBuiltin()) return;
            if (key.identifier().equals(WITHER_TEMPLATE_FORTRESS_CHEST)) {
                builder.withPool(LootPool.lootPool()
                        .when(LootItemRandomChanceCondition.randomChance(WITHER_TEMPLATE_FORTRESS_CHANCE))
                        .add(LootItem.lootTableItem(LabyrinthModItems.WITHER_UPGRADE_SMITHING_TEMPLATE)));
            }
        });
    }

    /** Counts all diamonds in the block at pos and in its horizontal neighbours of the same block. */
    public static int countDiamonds(Level world, BlockPos pos) {
        // A missing block entity or a non-container counts as 0.
        int count = countDiamondsIn(world.getBlockEntity(pos));
        BlockState state = world.getBlockState(pos);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos adjacent = pos.relative(direction);
            // Only the block type is compared, so separate adjacent chests count too. A double
            // chest's other half is always one of the four horizontal neighbours.
            if (world.getBlockState(adjacent).getBlock() == state.getBlock()) {
                count += countDiamondsIn(world.getBlockEntity(adjacent));
            }
        }
        return count;
    }

    private static int countDiamondsIn(BlockEntity entity) {
        // A null entity fails the instanceof check and counts as 0.
        if (!(entity instanceof Container container)) return 0;
        int count = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.is(Items.DIAMOND)) count += stack.getCount();
        }
        return count;
    }

    /**
     * One static flag for the whole server, not one per level or per player.
     */
    private static boolean labyrinthCrystalBrokenThisFight = false;

    /** A double chest full of diamonds: 2 * 27 slots * 64. */
    public static final int CHESTFUL_OF_DIAMONDS = 2 * 27 * 64;

    /** Records that a crystal was broken during the current dragon fight; checked by the Samsara trigger. */
    public static void markCrystalBroken() {
        labyrinthCrystalBrokenThisFight = true;
    }
}
