/*
 * Client-side particle for the fiery damage indicator. The Provider builds each particle with one
 * sprite drawn at random from its SpriteSet. That sprite stays for the particle's life, which is
 * 20 ticks, and the particle draws in the opaque layer.
 */
package com.jalvino.labyrinth.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * The fiery damage indicator a charged frypan hit sends (FrypanItem), one random sprite of its set.
 */
@Environment(EnvType.CLIENT)
public class FieryDamageIndicatorParticle extends SingleQuadParticle {

    /**
     * Private, so these particles are only made through Provider.createParticle.
     */
    private FieryDamageIndicatorParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd, sprite);
        // One second; the motion is the spread the server sent with the particle.
        this.lifetime = 20;
    }

    @Override
    protected Layer getLayer() {
        return Layer.OPAQUE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        /**
         * The sprite set the provider is built with, read again on every createParticle call.
         */
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            // Each particle draws its own sprite from the set, and nothing here swaps it later.
            return new FieryDamageIndicatorParticle(level, x, y, z, xd, yd, zd, sprites.get(random));
        }
    }
}
