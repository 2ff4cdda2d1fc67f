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

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityTypes.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
        this.luck = luck;
    }

    // The wait before a fish bites counts down, then the wait while it is hooked; with neither, a fresh wait of 100 ticks.
    private void catchingFish(BlockPos pos) {
        if (timeUntilLured > 0) {
            timeUntilLured = timeUntilLured - 1;
        } else if (timeUntilHooked > 0) {
            timeUntilHooked = timeUntilHooked - 1;
        } else {
            timeUntilLured = 100;
        }
    }

    // Reeled in: the hook is gone; no catch here (no fishing loot).
    public int retrieve(ItemStack rod) {
        discard();
        return 0;
    }

    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }
}
