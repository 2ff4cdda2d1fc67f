// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
    private final float walkingSpeed = 0.1F;

    public float getWalkingSpeed() {
        return walkingSpeed;
    }
}
