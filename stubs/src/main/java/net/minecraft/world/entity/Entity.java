// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

// Position, motion, rotation, fire/freeze state; added to a level through Level.addFreshEntity.
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private Team team;
    public int tickCount;
    public double fallDistance;
    public boolean hurtMarked;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /**
     * Only counts ticks, keeps the old position and burns down fire ticks; Minecraft's base tick
     * also deals fire damage, among much else.
     */
    public void tick() {
        tickCount++;
        xo = x;
        yo = y;
        zo = z;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getY(double heightScale) {
        return y + getBbHeight() * heightScale;
    }

    public double getEyeY() {
        return y + getBbHeight() * 0.85;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    // Unit vector for a pitch (xRot, positive looks down) and a yaw (yRot, 0 looks towards +z), in degrees.
    public final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public void kill(ServerLevel level) {
        discard();
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, Math.round(seconds * 20.0F));
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * The source is ignored; Minecraft lets creative players and bypasses_invulnerability sources
     * past the invulnerable flag.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return removed || invulnerable;
    }

    // Plain entities take no damage; LivingEntity and the like override this.
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean hurtOrSimulate(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Always the NEUTRAL source; Minecraft uses the entity's own sound source, which players and
     * hostile mobs override.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound((Player) null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /**
     * Nothing here sets team, so this is null; Minecraft looks the entity up on its level's
     * scoreboard.
     */
    public Team getTeam() {
        return team;
    }

    // Riding: the vehicle's first passenger steers it when it is a living entity.
    public boolean startRiding(Entity vehicle) {
        // Just appends, with no vehicle link, removal from a former vehicle or duplicate check,
        // and always succeeds, unlike Minecraft.
        vehicle.passengers.add(this);
        return true;
    }

    /**
     * Minecraft's base entity returns null, leaving steering to vehicles that override it.
     */
    public LivingEntity getControllingPassenger() {
        return !passengers.isEmpty() && passengers.get(0) instanceof LivingEntity rider ? rider : null;
    }
}
