/*
 * Exercises the mod's tools on a test server level. It covers the hammer's 3x3 plane breaking,
 * shear loot, dig slowdown and hit cost, astral self-repair and food-paid extra drops, the charm's
 * value tooltip, the quiver's storage and ammo feeding, and the one-line ability tooltips. Each
 * test lays out blocks around a fixed target and drives the item through the calls the game would
 * make. It then counts dropped item entities or reads damage, experience and components. The
 * helpers at the end reproduce the game's block-break, shot and tick paths.
 */
package com.jalvino.labyrinth.item;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.junit.jupiter.api.Test;

/**
 * The static block binds tags once for the class. The server, level and player are instance
 * fields, so each JUnit test method starts with its own fresh ones.
 */
class ToolJobsTest extends ModTest {
    static {
        // What the vanilla data pack says about the blocks used here; the mod's range tags come from its own data.
        bind(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, Identifier.parse("mineable/pickaxe")), Blocks.IRON_ORE, Blocks.OBSIDIAN);
        // Oak log, dirt and hay are the single blocks used for the axe, shovel and hoe dig modes
        // in the plane test.
        bind(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, Identifier.parse("mineable/axe")), Blocks.OAK_LOG);
        bind(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, Identifier.parse("mineable/shovel")), Blocks.DIRT);
        bind(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, Identifier.parse("mineable/hoe")), Blocks.HAY_BLOCK);
        // Obsidian is pickaxe-mineable but incorrect for iron, so the iron hammer must leave it in
        // its plane.
        bind(BuiltInRegistries.BLOCK, BlockTags.INCORRECT_FOR_IRON_TOOL, Blocks.OBSIDIAN);
        // Both arrow kinds are tagged as arrows so the quiver takes them, while diamonds stay
        // outside the tag and are refused.
        bind(BuiltInRegistries.ITEM, ItemTags.ARROWS, Items.ARROW, Items.TIPPED_ARROW);
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level);
    // the player looks along +z, so the hammer's plane is the x-y plane through the target
    final BlockPos target = new BlockPos(0, 64, 5);

    @Test
    void hammerBreaksTheSameModeBlocksOfItsPlane() {
        // Raw iron drops only when the loot tool is the iron hammer, so each raw iron entity
        // counts one ore the hammer broke.
        drops(Blocks.IRON_ORE, Items.RAW_IRON, LabyrinthModItems.IRON_HAMMER);
        ItemStack hammer = hold(player, LabyrinthModItems.IRON_HAMMER);
        plane(Blocks.IRON_ORE.defaultBlockState());
        // Three blocks the hammer must leave: obsidian inside the plane but incorrect for iron, a
        // cobweb of another dig mode, and an ore one block behind the plane.
        BlockPos incorrect = target.offset(1, 1, 0), shears = target.offset(1, -1, 0), behind = target.offset(0, 0, 1);
        set(incorrect, Blocks.OBSIDIAN);
        set(shears, Blocks.COBWEB);
        set(behind, Blocks.IRON_ORE);
        assertTrue(mine(hammer, Blocks.IRON_ORE));
        // The aimed ore plus six range ores: the plane's nine minus the obsidian and the cobweb.
        assertEquals(1 + 6, count(Items.RAW_IRON));
        // One durability per broken block, the same seven.
        assertEquals(1 + 6, hammer.getDamageValue());
        for (BlockPos kept : List.of(incorrect, shears, behind)) assertFalse(level.getBlockState(kept).isAir(), kept.toString());
        // sneaking breaks only the target, for one durability
        plane(Blocks.IRON_ORE.defaultBlockState());
        player.setShiftKeyDown(true);
        mine(hammer, Blocks.IRON_ORE);
        // Sneaking adds only the aimed block, so damage goes from 7 to 8 and raw iron from 7 to 8.
        assertEquals(8, hammer.getDamageValue());
        assertEquals(8, count(Items.RAW_IRON));
        // a block outside every range tag breaks alone
        player.setShiftKeyDown(false);
        plane(Blocks.AMETHYST_BLOCK.defaultBlockState());
        mine(hammer, Blocks.AMETHYST_BLOCK);
        // The amethyst plane breaks only the target, for one more durability (9), and its
        // neighbour above stays.
        assertEquals(9, hammer.getDamageValue());
        assertTrue(level.getBlockState(target.offset(0, 1, 0)).is(Blocks.AMETHYST_BLOCK));
        // each other dig mode comes from its own range tag
        for (Block block : List.of(Blocks.OAK_LOG, Blocks.DIRT, Blocks.HAY_BLOCK)) {
            plane(block.defaultBlockState());
            mine(hammer, block);
            // The corner block of the same mode breaks, which shows that each mode's range tag is
            // read.
            assertTrue(level.getBlockState(target.offset(1, 1, 0)).isAir(), block.toString());
        }
        // blocks the player may not change stay: past the world border's edge (x = 1 on), then all in adventure mode
        plane(Blocks.IRON_ORE.defaultBlockState());
        // A border of size 2 centred on x = 0 spans x from -1 to 1, so the x = 1 column lies
        // outside it.
        level.getWorldBorder().setCenter(0, 5);
        level.getWorldBorder().setSize(2);
        mine(hammer, Blocks.IRON_ORE);
        // 8 from before, plus the aimed ore, plus five range ores: three at x = -1 and two more at
        // x = 0.
        assertEquals(8 + 1 + 5, count(Items.RAW_IRON));
        for (int y = -1; y <= 1; y++) assertTrue(level.getBlockState(target.offset(1, y, 0)).is(Blocks.IRON_ORE));
        level.getWorldBorder().setSize(100);
        plane(Blocks.IRON_ORE.defaultBlockState());
        player.setGameMode(GameType.ADVENTURE);
        mine(hammer, Blocks.IRON_ORE);
        // The mine helper removes and drops the aimed block itself, so in adventure mode only that
        // one raw iron is added.
        assertEquals(8 + 1 + 5 + 1, count(Items.RAW_IRON));
        assertTrue(level.getBlockState(target.offset(-1, 0, 0)).is(Blocks.IRON_ORE));
    }

    @Test
    void shearBlocksBrokenWithAHammerDropShearLoot() {
        // Cobwebs drop a diamond only to shears, so a diamond shows that shear loot was rolled.
        drops(Blocks.COBWEB, Items.DIAMOND, Items.SHEARS);
        ItemStack hammer = hold(player, LabyrinthModItems.IRON_HAMMER);
        plane(Blocks.COBWEB.defaultBlockState());
        mine(hammer, Blocks.COBWEB);
        // All nine cobwebs of the plane drop shear loot, with the range blocks included.
        assertEquals(9, count(Items.DIAMOND));
        assertTrue(level.getBlockState(target.offset(0, 1, 0)).isAir());
        // a lone aimed block too; sneaking, it drops as to the hammer
        set(target, Blocks.COBWEB);
        mine(hammer, Blocks.COBWEB);
        // The plane is already gone, so only the lone aimed cobweb adds one.
        assertEquals(10, count(Items.DIAMOND));
        player.setShiftKeyDown(true);
        mine(hammer, Blocks.COBWEB);
        // With the hammer as the loot tool, the shears-only pool gives nothing, and the count
        // stays at 10.
        assertEquals(10, count(Items.DIAMOND));
    }

    @Test
    void rangeBlocksSlowTheHammersDig() {
        hold(player, LabyrinthModItems.IRON_HAMMER);
        plane(Blocks.IRON_ORE.defaultBlockState());
        // Worked values with the target plus eight matching range blocks: 1/2.5. Each three range
        // blocks fewer lower the divisor by 0.5: five give 1/2, two give 1/1.5.
        assertEquals(1 / 2.5F, progress());
        for (int x = -1; x <= 1; x++) set(target.offset(x, 1, 0), Blocks.AMETHYST_BLOCK);
        assertEquals(1 / 2F, progress());
        for (int x = -1; x <= 1; x++) set(target.offset(x, -1, 0), Blocks.AMETHYST_BLOCK);
        assertEquals(1 / 1.5F, progress());
        player.setShiftKeyDown(true);
        // Sneaking ignores the range, so the progress is that of a lone block.
        assertEquals(1F, progress());
        player.setShiftKeyDown(false);
        set(target.offset(1, 0, 0), Blocks.AMETHYST_BLOCK);
        set(target.offset(-1, 0, 0), Blocks.AMETHYST_BLOCK);
        // With no matching range block left, there is no slowdown.
        assertEquals(1F, progress());
        plane(Blocks.IRON_ORE.defaultBlockState());
        hold(player, Items.DIAMOND);
        // An item that is not a hammer gets no slowdown, even with a full ore plane.
        assertEquals(1F, progress());
    }

    @Test
    void hammerHitCostsThreeDurabilityOutsideCreative() {
        ItemStack hammer = hold(player, LabyrinthModItems.IRON_HAMMER);
        Pig pig = new Pig(EntityTypes.PIG, level);
        hammer.getItem().hurtEnemy(hammer, pig, player);
        // A hit on an entity costs three durability.
        assertEquals(3, hammer.getDamageValue());
        player.getAbilities().instabuild = true;
        hammer.getItem().hurtEnemy(hammer, pig, player);
        // With instabuild set, as in creative mode, the second hit costs nothing and damage stays
        // at 3.
        assertEquals(3, hammer.getDamageValue());
    }

    @Test
    void astralGearRepairsItselfWithExperienceFromTheMainHand() {
        ItemStack hammer = hold(player, LabyrinthModItems.ASTRAL_HAMMER);
        player.giveExperiencePoints(3);
        hammer.setDamageValue(10);
        // Ten lost is the threshold itself, so nothing is repaired and no ASTRAL_REPAIRING flag is
        // set.
        tick(hammer, 0, EquipmentSlot.MAINHAND);
        assertEquals(10, hammer.getDamageValue());
        assertNull(hammer.get(LabyrinthModComponents.ASTRAL_REPAIRING));
        // past 10 lost, every 4th game tick trades 1 XP for 2 durability, down past the threshold
        hammer.setDamageValue(12);
        // Time 1 sets the flag but is not a multiple of 4, so no repair happens yet.
        tick(hammer, 1, EquipmentSlot.MAINHAND);
        assertEquals(12, hammer.getDamageValue());
        assertEquals(Boolean.TRUE, hammer.get(LabyrinthModComponents.ASTRAL_REPAIRING));
        for (int time = 4; time <= 16; time += 4) tick(hammer, time, EquipmentSlot.MAINHAND);
        // Ticks 4, 8, 12 and 16 allow four trades, but only 3 XP exist: 12 − 3 × 2 = 6, and the
        // fourth tick finds no XP.
        assertEquals(6, hammer.getDamageValue());
        assertEquals(0, player.totalExperience);
        // The flag stays set while the stack is short on XP, because it has not yet dropped back
        // past the threshold.
        assertEquals(Boolean.TRUE, hammer.get(LabyrinthModComponents.ASTRAL_REPAIRING));
        // out of the main hand the repair stops
        tick(hammer, 20, EquipmentSlot.OFFHAND);
        assertNull(hammer.get(LabyrinthModComponents.ASTRAL_REPAIRING));
        // an iron hammer never repairs
        player.giveExperiencePoints(3);
        ItemStack iron = new ItemStack(LabyrinthModItems.IRON_HAMMER);
        iron.setDamageValue(20);
        tick(iron, 24, EquipmentSlot.MAINHAND);
        assertEquals(20, iron.getDamageValue());
        // The iron hammer takes no XP, so the 3 just given remain.
        assertEquals(3, player.totalExperience);
        // levels spent at a table stay in the running total: at level 0 with an empty bar nothing is traded
        player.giveExperiencePoints(13);
        player.experienceLevel = 0;
        hammer.setDamageValue(12);
        tick(hammer, 28, EquipmentSlot.MAINHAND);
        // totalExperience is 16, but with the level forced to 0 nothing is traded, so the repair
        // goes by the level and bar rather than the running total.
        assertEquals(12, hammer.getDamageValue());
    }

    @Test
    void astralHammerPaysFoodForExtraDrops() {
        // A null tool means iron ore drops raw iron to any loot tool.
        drops(Blocks.IRON_ORE, Items.RAW_IRON, null);
        ItemStack hammer = hold(player, LabyrinthModItems.ASTRAL_HAMMER);
        // A fixed seed makes the 50% extra-drop rolls repeat from run to run.
        player.getRandom().setSeed(5);
        // five 3x3 swings cost 4 food each; each of the 9 blocks has a 50% chance of one extra drop
        for (int swing = 0; swing < 5; swing++) {
            plane(Blocks.IRON_ORE.defaultBlockState());
            mine(hammer, Blocks.IRON_ORE);
        }
        // Five swings at 4 food each use up the full 20.
        assertEquals(0, player.getFoodData().getFoodLevel());
        long extra = count(Items.RAW_IRON) - 5 * 9;
        assertTrue(extra > 0 && extra < 45, "about half of 45: " + extra);
        // unpaid: the plane breaks without extras
        plane(Blocks.IRON_ORE.defaultBlockState());
        mine(hammer, Blocks.IRON_ORE);
        // At 0 food the plane still breaks, but without extras: the earlier total plus exactly
        // nine.
        assertEquals(5 * 9 + extra + 9, count(Items.RAW_IRON));
        // sneaking costs nothing
        player.getFoodData().setFoodLevel(20);
        player.setShiftKeyDown(true);
        mine(hammer, Blocks.IRON_ORE);
        // The sneaking break leaves the refilled 20 food untouched.
        assertEquals(20, player.getFoodData().getFoodLevel());
    }

    @Test
    void charmTooltipShowsItsValueAgainstItsCap() {
        ItemStack charm = new ItemStack(LabyrinthModItems.CHARM);
        // An uncharmed charm shows 0 against the cap of 190, both in grey.
        assertEquals(charmLine("0", ChatFormatting.GRAY).append(text("/190", ChatFormatting.GRAY)), tooltip(charm).get(1));
        // The trailing numbers are each enchantment's value; they sum to 60 + 70 + 50 + 40 = 220.
        enchant(charm, "health_boost", 4);    // 60
        enchant(charm, "divine_blessing", 5); // 70
        enchant(charm, "attack_boost", 7);    // 50
        enchant(charm, "guts", 1);            // 40
        // At 220 the value passes the 190 cap and turns red, followed by a red " (240)".
        assertEquals(charmLine("220", ChatFormatting.RED).append(text("/190", ChatFormatting.GRAY))
                .append(text(" (240)", ChatFormatting.RED)), tooltip(charm).get(1));
        enchant(charm, "critical_eye", 5);    // 40
        // At 260 the line keeps only the red value, with no cap or parenthesis.
        assertEquals(charmLine("260", ChatFormatting.RED), tooltip(charm).get(1));
    }

    @Test
    void quiverStoresArrowsAndFeedsShotsThatFindNoOtherArrows() {
        ItemStack quiver = new ItemStack(LabyrinthModItems.QUIVER);
        Item item = quiver.getItem();
        player.getInventory().setItem(5, quiver);
        ItemStack crossbow = hold(player, Items.CROSSBOW);
        ItemStack diamonds = new ItemStack(Items.DIAMOND, 10);
        // Diamonds are not arrows, so the quiver takes none and the stack keeps all 10.
        assertFalse(item.overrideOtherStackedOnMe(quiver, diamonds, null, ClickAction.PRIMARY, player, null));
        assertEquals(10, diamonds.getCount());
        // With nothing stored and no loose arrows, the crossbow cannot shoot.
        assertFalse(shoot(crossbow));
        // Three full stacks go in, 192 arrows, one stack's weight short of the cap.
        for (int i = 0; i < 3; i++) assertTrue(item.overrideOtherStackedOnMe(quiver, new ItemStack(Items.ARROW, 64), null, ClickAction.PRIMARY, player, null));
        // the quiver picked up onto a slot of 100 tipped arrows takes the one stack's weight left
        Slot slot = new Slot(new SimpleContainer(1), 0, 0, 0);
        slot.set(new ItemStack(Items.TIPPED_ARROW, 100));
        assertTrue(item.overrideStackedOnOther(quiver, slot, ClickAction.PRIMARY, player));
        // Only 64 fit into the last stack's weight, so 100 − 64 = 36 stay in the slot.
        assertEquals(36, slot.getItem().getCount());
        ItemStack more = new ItemStack(Items.ARROW, 64);
        // At four full stacks the quiver is full and refuses more, leaving the 64 untouched.
        assertFalse(item.overrideOtherStackedOnMe(quiver, more, null, ClickAction.PRIMARY, player, null));
        assertEquals(64, more.getCount());
        // a shot with no other arrows gets one of the last stored, taken from the quiver when it is used
        ItemStack ammo = player.getProjectile(crossbow);
        // The peek hands out one tipped arrow, the last stored, while the quiver still counts 256.
        assertEquals(List.of(Items.TIPPED_ARROW, 1, 256), List.of(ammo.getItem(), ammo.getCount(), arrows(quiver)));
        for (int i = 0; i < 64; i++) assertTrue(shoot(crossbow));
        // After 64 shots the tipped arrows are gone, and the next projectile is a plain arrow from
        // the remaining 192.
        assertEquals(List.of(Items.ARROW, 192), List.of(player.getProjectile(crossbow).getItem(), arrows(quiver)));
        // only for projectile weapons; arrows carried loose go first; infinite materials take none
        assertTrue(player.getProjectile(diamonds).isEmpty());
        player.getInventory().setItem(1, new ItemStack(Items.ARROW, 2));
        assertTrue(shoot(crossbow));
        // The loose stack drops from 2 to 1 and the quiver stays at 192.
        assertEquals(List.of(1, 192), List.of(player.getInventory().getItem(1).getCount(), arrows(quiver)));
        player.getInventory().setItem(1, ItemStack.EMPTY);
        player.getAbilities().instabuild = true;
        assertTrue(shoot(crossbow));
        // With instabuild set, the shot takes no arrow from the quiver.
        assertEquals(192, arrows(quiver));
        // toggling the selected arrow first repairs the contents into full stacks
        quiver.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(template(Items.ARROW, 100),
                template(Items.TIPPED_ARROW, 0), template(Items.TIPPED_ARROW, 5))));
        BundleItem.toggleSelectedItem(quiver, 0);
        // The 100 arrows are split into 64 and 36, the empty tipped entry is dropped, and the 5
        // tipped arrows stay.
        assertEquals(List.of(template(Items.ARROW, 64), template(Items.ARROW, 36), template(Items.TIPPED_ARROW, 5)),
                quiver.get(DataComponents.BUNDLE_CONTENTS).items());
    }

    @Test
    void abilityItemsShowOneGreyLine() {
        Map<Item, String> abilities = Map.ofEntries(
                Map.entry(LabyrinthModItems.ICE_SWORD, "ice_sword.ability"), Map.entry(LabyrinthModItems.ICE_AXE, "ice_axe.ability"),
                Map.entry(LabyrinthModItems.WITHER_AXE, "wither_axe.ability"),
                Map.entry(LabyrinthModItems.WITHER_FRYPAN, "wither_frypan.ability"), Map.entry(LabyrinthModItems.WITHER_BATTLESIGN, "wither_battlesign.ability"),
                Map.entry(LabyrinthModItems.ENDER_BATTLESIGN, "ender_battlesign.ability"), Map.entry(LabyrinthModItems.ASTRAL_PICKAXE, "astral_pickaxe.ability"),
                Map.entry(LabyrinthModItems.ASTRAL_FRYPAN, "astral_frypan.ability"), Map.entry(LabyrinthModItems.ASTRAL_BATTLESIGN, "astral_battlesign.ability"),
                Map.entry(LabyrinthModItems.ICE_HAMMER, "ice_axe.ability"), Map.entry(LabyrinthModItems.WITHER_HAMMER, "wither_axe.ability"),
                Map.entry(LabyrinthModItems.ENDER_HAMMER, "hammer.ender_ability"), Map.entry(LabyrinthModItems.ASTRAL_HAMMER, "hammer.astral_ability"));
        // Each tooltip must be exactly the name plus one grey line. The ice and wither hammers
        // reuse the axe keys.
        abilities.forEach((item, key) -> assertEquals(List.of(Component.translatable(item.getDescriptionId()),
                Component.translatable("item.labyrinth." + key).withStyle(ChatFormatting.GRAY)), tooltip(new ItemStack(item)), item.toString()));
        // A plain iron hammer shows its name only.
        assertEquals(1, tooltip(new ItemStack(LabyrinthModItems.IRON_HAMMER)).size());
    }

    // --- helpers ---

    @SafeVarargs
    static <T> void bind(net.minecraft.core.Registry<T> registry, TagKey<T> tag, T... values) {
        // Binds the tag to the holders of exactly the listed values.
        registry.bindTag(tag, List.of(values).stream().map(registry::wrapAsHolder).toList());
    }

    // As the game breaks the aimed block: removed, then the tool's mineBlock, then its drops to a copy of the tool.
    boolean mine(ItemStack hammer, Block block) {
        // The copy is taken before mineBlock damages the hammer, so the drops roll with the tool
        // as it was before the swing.
        ItemStack tool = hammer.copy();
        level.removeBlock(target, false);
        // The result is whether the hammer reported the break as a use of itself.
        boolean used = hammer.getItem().mineBlock(hammer, level, block.defaultBlockState(), target, player);
        // Passes a null block entity, since none of the blocks used here has one.
        block.playerDestroy(level, player, target, block.defaultBlockState(), null, tool);
        return used;
    }

    boolean shoot(ItemStack weapon) {
        // Releases the weapon with 0 use ticks left. The tests treat its result as whether a shot
        // was made.
        return weapon.getItem().releaseUsing(weapon, level, player, 0);
    }

    static int arrows(ItemStack quiver) {
        // Sums the stored counts across all entries, whichever arrow kind each holds.
        return quiver.get(DataComponents.BUNDLE_CONTENTS).items().stream().mapToInt(ItemStackTemplate::count).sum();
    }

    static ItemStackTemplate template(Item item, int count) {
        // An empty patch makes these templates compare equal to stored plain entries by item and
        // count.
        return new ItemStackTemplate(item.builtInRegistryHolder(), count, DataComponentPatch.EMPTY);
    }

    float progress() {
        // Reads the dig progress of the target block for the player as currently equipped and
        // sneaking.
        return level.getBlockState(target).getDestroyProgress(player, level, target);
    }

    void plane(BlockState state) {
        // Fills the 3x3 square at z = 5 around the target, x and y from -1 to 1.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) level.setBlockAndUpdate(target.offset(x, y, 0), state);
    }

    void set(BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    // The block drops the item, only to the given tool when one is named.
    void drops(Block block, Item item, Item tool) {
        LootPool.Builder pool = LootPool.lootPool().add(LootItem.lootTableItem(item));
        // The pool applies only when the loot context's tool is the named item.
        if (tool != null) pool.when(() -> params -> params.getParameter(LootContextParams.TOOL).is(tool));
        // Replaces the block's loot table in the server's reloadable registries for this test.
        server.reloadableRegistries().putLootTable(block.getLootTable().orElseThrow(), LootTable.lootTable().withPool(pool).build());
    }

    long count(Item item) {
        // Counts item entities, not item counts, so each drop that spawns one entity counts once.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(item)).count();
    }

    void tick(ItemStack stack, long time, EquipmentSlot slot) {
        // Sets the game time first, because the astral repair acts only on every 4th tick.
        level.setGameTime(time);
        stack.getItem().inventoryTick(stack, level, player, slot);
    }

    List<Component> tooltip(ItemStack stack) {
        // Uses an empty tooltip context and the normal flag, as a player sees it without advanced
        // tooltips.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
    }

    void enchant(ItemStack stack, String path, int level) {
        // Resolves the enchantment by its path in the server's registries and applies it at the
        // given level.
        stack.enchant(ench(server.registryAccess(), path), level);
    }

    static MutableComponent charmLine(String value, ChatFormatting color) {
        // A grey label followed by the value in its own colour.
        return Component.empty().append(text(null, ChatFormatting.GRAY)).append(text(value, color));
    }

    // Literal text, or the charm's value label when null.
    static MutableComponent text(String text, ChatFormatting color) {
        return (text == null ? Component.translatable("item.labyrinth.charm.value.label") : Component.literal(text)).withStyle(color);
    }
}
