// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

// A player: inventory (main hand = selected slot), food, abilities, experience, attack-strength ticker.
public class Player extends LivingEntity implements ContainerUser {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    private int attackStrengthTicker;

    public Player(Level level) {
        super(EntityTypes.PLAYER, level, createAttributes().build());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.LUCK);
    }

    @Override
    public void tick() {
        attackStrengthTicker++;
        super.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return super.isInvulnerableTo(level, source) || abilities.invulnerable;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return super.hurtServer(level, source, amount);
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Health drops by the full amount in this stub, whereas Minecraft first applies armor,
        // absorption and other reductions.
        setHealth(getHealth() - amount);
    }

    public boolean hasEnoughFoodToDoExhaustiveManoeuvres() {
        // Minecraft needs a food level above 6 or the ability to fly, but this stub accepts any
        // food level above 0.
        return foodData.getFoodLevel() > 0;
    }

    // Ammo for a projectile weapon: the first arrow stack carried, or EMPTY.
    public ItemStack getProjectile(ItemStack weapon) {
        // Minecraft checks held items and the weapon's allowed ammo first, but this stub takes the
        // first arrow in slot order.
        if (weapon.getItem() instanceof ProjectileWeaponItem) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                if (inventory.getItem(i).is(ItemTags.ARROWS)) {
                    return inventory.getItem(i);
                }
            }
        }
        return ItemStack.EMPTY;
    }

    // A plain melee hit, only when ATTACK_DAMAGE is above 0: the value through hurtOrSimulate, and on a
    // landed hit the weapon's hurtEnemy and the attack's visual effects; then the ticker resets.
    public void attack(Entity target) {
        // Unlike Minecraft, attack strength does not scale the damage here and a critical hit adds
        // none, so both only choose the sound.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean full = getAttackStrengthScale(0.5F) > 0.9F;
        boolean crit = full && canCriticalAttack(target);
        if (damage > 0.0F && target.hurtOrSimulate(damageSources().playerAttack(this), damage)) {
            ItemStack weapon = getMainHandItem();
            if (target instanceof LivingEntity living) weapon.getItem().hurtEnemy(weapon, living, this);
            attackVisualEffects(target, crit, false, full, false, 0.0F);
        }
        resetAttackStrengthTicker();
    }

    private boolean canCriticalAttack(Entity target) {
        // Minecraft also requires being off the ground, not climbing, in water, blind, riding or
        // sprinting; here falling is enough.
        return getDeltaMovement().y < 0.0;
    }

    protected void attackVisualEffects(Entity target, boolean criticalAttack, boolean sweepAttack, boolean fullStrengthAttack,
            boolean stabAttack, float magicBoost) {
        if (criticalAttack || fullStrengthAttack) {
            playServerSideSound(criticalAttack ? SoundEvents.PLAYER_ATTACK_CRIT : SoundEvents.PLAYER_ATTACK_STRONG);
        }
    }

    protected void playServerSideSound(SoundEvent sound) {
        level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public float getLuck() {
        return (float) getAttributeValue(Attributes.LUCK);
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.getFoodLevel() < 20;
    }

    // A restricted game mode keeps the player from changing any block (no adventure-mode can_break lists here).
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType gameMode) {
        return gameMode.isBlockPlacingRestricted();
    }

    public boolean canHarmPlayer(Player other) {
        Team team = getTeam();
        // Here allied teams can never harm each other, whereas Minecraft allows it when the team
        // permits friendly fire.
        return team == null || !team.isAlliedTo(other.getTeam());
    }

    // Ticks since the last attack over the ticks one attack takes at this ATTACK_SPEED, capped at 1.
    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED));
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / delay));
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    // Points from this level to the next.
    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    // Adds (or takes) points: to the running total, and to the bar a level at a time; at level 0 the bar stops empty.
    public void giveExperiencePoints(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
        float points = experienceProgress * getXpNeededForNextLevel() + amount;
        for (; points < 0 && experienceLevel > 0; points += getXpNeededForNextLevel()) experienceLevel--;
        for (; points >= getXpNeededForNextLevel(); experienceLevel++) points -= getXpNeededForNextLevel();
        experienceProgress = Math.max(0, points) / getXpNeededForNextLevel();
    }
}
