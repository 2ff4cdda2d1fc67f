// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private int luck;
    private int timeUntilLured;
    private int timeUntilHooked;
    private int nibble;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityTypes.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
        this.luck = luck;
    }

    // The wait before a fish comes counts down, then the wait before it bites (40 ticks); then the fish stays on the
    // line (nibble) for 20 ticks; with none of these, a fresh wait of 100 ticks.
    private void catchingFish(BlockPos pos) {
        if (nibble > 0) {
            nibble = nibble - 1;
        } else if (timeUntilLured > 0) {
            timeUntilLured = timeUntilLured - 1;
            if (timeUntilLured == 0) timeUntilHooked = 40;
        } else if (timeUntilHooked > 0) {
            timeUntilHooked = timeUntilHooked - 1;
            if (timeUntilHooked == 0) nibble = 20;
        } else {
            timeUntilLured = 100;
        }
    }

    // Reeled in: the hook is gone; a fish on the line is a catch (1), whose loot the game rolls and this stand-in leaves out.
    public int retrieve(ItemStack rod) {
        int caught = nibble > 0 ? 1 : 0;
        discard();
        return caught;
    }

    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }
}
