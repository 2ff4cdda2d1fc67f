// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.util;

import java.util.Random;

/**
 * A class wrapping java.util.Random here; in Minecraft RandomSource is an interface with its own
 * implementations.
 */
public class RandomSource {
    private final Random random;

    protected RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public static RandomSource createThreadLocalInstance() {
        return create();
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }

    public float triangle(float mode, float deviation) {
        return mode + deviation * (nextFloat() - nextFloat());
    }
}
