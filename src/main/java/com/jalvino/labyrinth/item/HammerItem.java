package com.jalvino.labyrinth.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HammerItem extends Item {

    /**
     * With RANGE 1 the plane is 3×3, so at most 8 extra blocks are collected around the target.
     */
    public static final int RANGE = 1;   // 1 extra block in each direction perpendicular to the swing axis

    private final float efficiency;
    private final TagKey<Block> incorrectBlocksForDrops;
    private final HammerTier tier;
    /**
     * Blocks in this tag are never pulled in as range blocks, but can still be mined directly as
     * the target.
     */
    private static final TagKey<Block> RANGE_EXCLUDED = TagKey.create(
            Registries.BLOCK, Identifier.fromNamespaceAndPath("labyrinth", "range_excluded"));

    /** Hammer material tier; some tiers carry a special ability shown in the tooltip. */
    public enum HammerTier { WOODEN, STONE, COPPER, IRON, AMETHYST, ICE, DIAMOND, EMERALD, NETHERITE, WITHER, ENDER, ASTRAL }

    /**
     * How blocks "in range" are validated for the current block type:
     *  NONE   — not range-mineable, no extra blocks are collected
     *  PICKAXE / AXE / SHOVEL / HOE / SHEARS — range members must be in that affinity tag
     */
    public enum DigMode { NONE, PICKAXE, AXE, SHOVEL, HOE, SHEARS }

    /** Builds the default attribute modifiers for a hammer tool (base attack damage and speed). */
    public static ItemAttributeModifiers createAttributes(float attackDamage, float attackSpeed) {
        // Both modifiers apply only while the hammer is held in the main hand.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED,
                        new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    public HammerItem(Properties properties, float efficiency, TagKey<Block> incorrectBlocksForDrops, HammerTier tier) {
        super(properties);
        this.efficiency = efficiency;
        this.incorrectBlocksForDrops = incorrectBlocksForDrops;
        this.tier = tier;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // Only these four tiers add a tooltip line; ICE and WITHER reuse the axe ability keys.
        String abilityKey = switch (tier) {
            case ICE    -> "item.labyrinth.ice_axe.ability";
            case WITHER -> "item.labyrinth.wither_axe.ability";
            case ENDER  -> "item.labyrinth.hammer.ender_ability";
            case ASTRAL -> "item.labyrinth.hammer.astral_ability";
            default     -> null;
        };
        if (abilityKey != null) tooltip.accept(Component.translatable(abilityKey).withStyle(ChatFormatting.GRAY));
    }

    public HammerTier getTier() {
        return tier;
    }

    public TagKey<Block> incorrectBlocksForDrops() {
        return incorrectBlocksForDrops;
    }

    // ==================== Speed & Harvest ====================

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Blocks in the incorrect tag mine at bare-hand speed 1, whatever the tier efficiency.
        return state.is(this.incorrectBlocksForDrops) ? 1F : this.efficiency;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return !state.is(this.incorrectBlocksForDrops);
    }

    // ==================== Durability ====================

    /** After the main block breaks, break adjacent same-type blocks with proper drops. */
    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity owner) {
        // Range mining runs only on the server for a server player; every other case goes straight
        // to the base behaviour.
        if (level instanceof ServerLevel serverLevel && owner instanceof ServerPlayer player && !stack.isEmpty()) {
            // Sneaking turns range mining off and mines only the targeted block.
            if (!player.isShiftKeyDown()) {
                List<BlockPos> extra = collectRangeBlocks(level, pos, state, player, stack);
                // Range blocks the player may not change (outside the world border, under spawn
                // protection, in adventure or spectator mode) are left standing, as the game would
                // leave them as targets.
                extra.removeIf(p -> !serverLevel.mayInteract(player, p)
                        || player.blockActionRestricted(serverLevel, p, player.gameMode.getGameModeForPlayer()));
                // Astral hammer ability runs before the range blocks are broken
                if (this.tier == HammerTier.ASTRAL) AstralAbilities.astralHammerExtraDrops(serverLevel, player, stack, pos, state, extra);
                if (!extra.isEmpty()) {
                    for (BlockPos ep : extra) {
                        breakBlockWithDrops(serverLevel, player, ep, stack);
                    }
                    // Example: a full 3×3 plane gives 8 extra blocks and costs 9 durability.
                    hurtHammer(stack, player, 1 + extra.size());   // 1 for the main block + 1 per range block
                    // super.mineBlock is not called on this path.
                    return true;
                }
            }
            // Shift or no in-range blocks — hammer still takes 1 use for the main block
            hurtHammer(stack, player, 1);
            return super.mineBlock(stack, level, state, pos, owner);
        }
        return super.mineBlock(stack, level, state, pos, owner);
    }

    /** Damage the hammer, skipping instabuild players (creative). */
    private static void hurtHammer(ItemStack stack, ServerPlayer player, int amount) {
        if (stack.isDamageableItem() && !player.getAbilities().instabuild) {
            stack.hurtAndBreak(amount, player, EquipmentSlot.MAINHAND);
        }
    }

    /** Hitting a mob costs 3 durability (skipping in-creative). */
    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Non-player attackers always pay the 3 durability.
        if (stack.isDamageableItem() && !(attacker instanceof Player player && player.getAbilities().instabuild)) {
            stack.hurtAndBreak(3, attacker, EquipmentSlot.MAINHAND);
        }
    }

    /** Ticks Astral abilities; the flag tells whether the hammer is in the main hand. */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (entity instanceof Player player) {
            // Called for every slot holding the stack; the flag is true only for the main hand.
            AstralAbilities.tick(stack, level, player, slot == EquipmentSlot.MAINHAND);
        }
    }

    // ==================== Range Mining ====================

    /**
     * Returns blocks of the same dig mode in the (2×RANGE+1)² plane around the target, minus the target itself,
     * perpendicular to the player's facing axis.
     */
    public static List<BlockPos> collectRangeBlocks(BlockGetter level, BlockPos target, BlockState targetState, Player player, ItemStack hammer) {
        // Without a hammer stack there is no incorrect-blocks filter, and any block with the
        // matching mode qualifies.
        TagKey<Block> incorrect = hammer.getItem() instanceof HammerItem hi ? hi.incorrectBlocksForDrops() : null;
        List<BlockPos> result = new ArrayList<>();
        DigMode mode = modeOf(targetState);
        // A target that is not range-mineable yields an empty list, so only the main block breaks.
        if (mode == DigMode.NONE) return result;
        Vec3 look = player.getLookAngle();
        // Player-facing axis: 0=X(side), 1=Y(floor), 2=Z(side)
        int axis = 0;
        double ax = Math.abs(look.x), ay = Math.abs(look.y), az = Math.abs(look.z);
        // Ties resolve to Z first, then Y, with X last; looking mostly along X gives a Y–Z plane.
        if (az >= ax && az >= ay) axis = 2;
        else if (ay >= ax && ay >= az) axis = 1;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = -RANGE; i <= RANGE; i++) {
            for (int j = -RANGE; j <= RANGE; j++) {
                // The target itself is broken by the normal mining path, not here.
                if (i == 0 && j == 0) continue;
                switch (axis) {
                    case 0 -> cursor.set(target.getX(),     target.getY() + i, target.getZ() + j);
                    case 1 -> cursor.set(target.getX() + i, target.getY(),     target.getZ() + j);
                    default -> cursor.set(target.getX() + i, target.getY() + j, target.getZ());
                }
                BlockState probe = level.getBlockState(cursor);
                // A range block must share the target's dig mode, so a pickaxe target never drags
                // in axe blocks.
                if (!probe.isAir() && modeOf(probe) == mode && !probe.is(RANGE_EXCLUDED)
                        && (incorrect == null || !probe.is(incorrect))) {
                    // The cursor is reused on every iteration, so each stored position must be an
                    // immutable copy.
                    result.add(cursor.immutable());
                }
            }
        }
        return result;
    }

    private static void breakBlockWithDrops(ServerLevel level, ServerPlayer player, BlockPos pos, ItemStack tool) {
        // The state is read again because the block may have changed since collection.
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;
        BlockEntity be = level.getBlockEntity(pos);
        // playerDestroy handles drops and stats using the hammer as the tool, and it must run
        // before the block is removed.
        state.getBlock().playerDestroy(level, player, pos, state, be, tool);
        level.removeBlock(pos, false);
    }

    // ==================== Item Safety Helpers ====================

    /**
     * Loot tool for a block broken with a hammer: shears for shear-mode blocks unless
     * the player is sneaking, otherwise the hammer itself.
     */
    public static ItemStack lootToolFor(Entity entity, BlockState broken, ItemStack hammer) {
        // Non-hammer tools are returned unchanged.
        if (!(hammer.getItem() instanceof HammerItem)) return hammer;
        if (entity instanceof Player player && !player.isShiftKeyDown()) {
            // For shear-mode blocks a plain shears stack is used as the loot tool, so they drop
            // their shear loot.
            return modeOf(broken) == DigMode.SHEARS ? new ItemStack(Items.SHEARS)
                    : hammer;
        }
        return hammer;
    }

    /** Mining-time multiplier by block count, stepped up to a cap of 2.5x. */
    public static float timeMultiplier(int extraCount) {
        // Example: 0–1 extra blocks gives 1×, 2–4 gives 1.5×, 5–7 gives 2×, and 8 or more gives
        // 2.5×.
        if (extraCount <= 1) return 1f;
        if (extraCount <= 4) return 1.5f;
        if (extraCount <= 7) return 2.0f;
        return 2.5f;
    }

    /** The dig mode of this block for range mining. NONE = not range-mineable. */
    public static DigMode modeOf(BlockState state) {
        // The order matters: a block in several tags takes the first match, with pickaxe checked
        // first.
        if (state.is(RANGE_PICKAXE)) return DigMode.PICKAXE;
        if (state.is(RANGE_AXE))     return DigMode.AXE;
        if (state.is(RANGE_SHOVEL))  return DigMode.SHOVEL;
        if (state.is(RANGE_HOE))     return DigMode.HOE;
        if (state.is(RANGE_SHEARS))  return DigMode.SHEARS;
        return DigMode.NONE;
    }

    private static final TagKey<Block> RANGE_PICKAXE = range("range_pickaxe");
    private static final TagKey<Block> RANGE_AXE     = range("range_axe");
    private static final TagKey<Block> RANGE_SHOVEL  = range("range_shovel");
    private static final TagKey<Block> RANGE_HOE     = range("range_hoe");
    private static final TagKey<Block> RANGE_SHEARS  = range("range_shears");

    private static TagKey<Block> range(String name) {
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("labyrinth", name));
    }
}
