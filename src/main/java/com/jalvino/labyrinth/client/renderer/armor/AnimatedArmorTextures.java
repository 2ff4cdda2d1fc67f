/*
 * Turns vertical sprite sheets of armor textures into animated textures by copying one frame at a
 * time, or cross-fading two frames, into a dynamic texture for each sheet. Callers register a
 * sheet with its output id and frame size. The renderer swaps a sheet id for the animated id
 * through resolve, and clientTick must be called regularly to advance every registered sheet. Each
 * sheet is read lazily on its first tick and registered with the texture manager under its
 * animated id. After a load or write failure that sheet is disabled for good, and the static map
 * has no synchronization.
 */
package com.jalvino.labyrinth.client.renderer.armor;

import com.mojang.blaze3d.platform.NativeImage;
import com.jalvino.labyrinth.LabyrinthMod;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Util;

@Environment(EnvType.CLIENT)
public final class AnimatedArmorTextures {
    /**
     * Keyed by the original sheet id, and insertion order sets the order in which clientTick
     * advances sheets. A second register for the same sheet replaces the earlier entry, and
     * nothing here releases the replaced entry's texture.
     */
    private static final Map<Identifier, AnimatedArmorTexture> BY_SHEET = new LinkedHashMap<>();

    private AnimatedArmorTextures() {
    }

    public static void register(
            final Identifier sheet,
            final Identifier animatedId,
            final int frameWidth,
            final int frameHeight,
            final int frameTimeMs
    ) {
        // Defaults to cross-fading between neighbouring frames.
        register(sheet, animatedId, frameWidth, frameHeight, frameTimeMs, true);
    }

    public static void register(
            final Identifier sheet,
            final Identifier animatedId,
            final int frameWidth,
            final int frameHeight,
            final int frameTimeMs,
            final boolean interpolate
    ) {
        // Nothing is loaded here; the sheet is only read on the first clientTick, so registration
        // can happen before resources are available.
        BY_SHEET.put(sheet, new AnimatedArmorTexture(sheet, animatedId, frameWidth, frameHeight, frameTimeMs, interpolate));
    }

    public static boolean isAnimated(final Identifier sheet) {
        return BY_SHEET.containsKey(sheet);
    }

    public static Identifier resolve(final Identifier texture) {
        AnimatedArmorTexture animated = BY_SHEET.get(texture);
        // An unregistered id passes through unchanged. A registered sheet resolves to its animated
        // id even before the first tick has created that texture, and even after creation failed.
        return animated != null ? animated.animatedId : texture;
    }

    public static void clientTick() {
        for (AnimatedArmorTexture texture : BY_SHEET.values()) {
            texture.tick();
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class AnimatedArmorTexture {
        private final Identifier sheet;
        private final Identifier animatedId;
        private final int frameWidth;
        private final int frameHeight;
        private final int frameTimeMs;
        private final boolean interpolate;
        private NativeImage sheetImage;
        private DynamicTexture texture;
        /**
         * -1 never matches a real frame index or blend, so the first successful tick always
         * writes.
         */
        private int lastFrame = -1;
        private float lastBlend = -1.0F;
        /**
         * Once set, tick returns at once on every later call; nothing retries.
         */
        private boolean failed;

        private AnimatedArmorTexture(
                final Identifier sheet,
                final Identifier animatedId,
                final int frameWidth,
                final int frameHeight,
                final int frameTimeMs,
                final boolean interpolate
        ) {
            this.sheet = sheet;
            this.animatedId = animatedId;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            // Clamped to at least 1 ms so the division and modulo in tick never divide by zero.
            this.frameTimeMs = Math.max(1, frameTimeMs);
            this.interpolate = interpolate;
        }

        private void tick() {
            if (this.failed) {
                return;
            }
            if (this.texture == null && !this.create()) {
                return;
            }

            long now = Util.getMillis();
            int frames = this.sheetImage.getHeight() / this.frameHeight;
            // Frame and blend come from wall-clock time, not tick count. Example: with 900 ms
            // frames, 3 frames and now = 10000, frame is (10000 / 900) % 3 = 11 % 3 = 2, and blend
            // is (10000 % 900) / 900 = 100 / 900, about 0.111.
            int frame = (int) ((now / this.frameTimeMs) % frames);
            float blend = (float) ((now % this.frameTimeMs) / (double) this.frameTimeMs);
            // Without interpolation a write happens only when the frame index changes. With it, a
            // write also happens whenever the blend has moved by 0.001 or more, which at 900 ms
            // per frame is nearly every tick.
            if (frame == this.lastFrame && (!this.interpolate || Math.abs(blend - this.lastBlend) < 1.0E-3F)) {
                return;
            }

            this.lastFrame = frame;
            this.lastBlend = blend;
            try {
                // The last frame blends toward frame 0, so the loop wraps without a jump.
                if (this.interpolate && frames > 1) {
                    this.writeBlendedFrame(frame, (frame + 1) % frames, blend);
                } else {
                    this.writeFrame(frame);
                }
                // Sends the edited pixels to the GPU texture; without this call the changes stay
                // in the CPU-side image.
                this.texture.upload();
            } catch (Exception e) {
                LabyrinthMod.LOGGER.error("Failed to write animated armor frame {} of {}", frame, this.sheet, e);
                // The dynamic texture stays registered and keeps its last uploaded contents; only
                // the sheet image is released.
                this.dispose();
            }
        }

        private void writeFrame(final int frame) {
            // Copies the band that starts at row frame * frameHeight to the top-left corner of the
            // output, with both flip flags off.
            this.sheetImage.copyRect(
                    this.texture.getPixels(), 0, frame * this.frameHeight, 0, 0, this.frameWidth, this.frameHeight, false, false
            );
        }

        private void writeBlendedFrame(final int fromFrame, final int toFrame, final float delta) {
            NativeImage target = this.texture.getPixels();
            // Frames are stacked vertically, so frame n starts at row n * frameHeight. x needs no
            // offset because create requires the sheet width to equal the frame width.
            int fromY = fromFrame * this.frameHeight;
            int toY = toFrame * this.frameHeight;
            for (int y = 0; y < this.frameHeight; y++) {
                for (int x = 0; x < this.frameWidth; x++) {
                    target.setPixel(x, y, lerpARGB(delta, this.sheetImage.getPixel(x, fromY + y), this.sheetImage.getPixel(x, toY + y)));
                }
            }
        }

        /**
         * Blends each 8-bit channel on its own. >>> keeps the alpha byte from sign-extending, and
         * masking the other channels makes >> enough. Example: delta 0.5 from 0xFF000000 to
         * 0xFF0000FF gives blue round(127.5) = 128, so the result is 0xFF000080.
         */
        private static int lerpARGB(final float delta, final int from, final int to) {
            int a = lerpChannel(delta, from >>> 24 & 0xFF, to >>> 24 & 0xFF);
            int r = lerpChannel(delta, from >> 16 & 0xFF, to >> 16 & 0xFF);
            int g = lerpChannel(delta, from >> 8 & 0xFF, to >> 8 & 0xFF);
            int b = lerpChannel(delta, from & 0xFF, to & 0xFF);
            return a << 24 | r << 16 | g << 8 | b;
        }

        private static int lerpChannel(final float delta, final int from, final int to) {
            // Rounds to the nearest integer; with delta in [0, 1) the result stays between the two
            // inputs, within 0..255.
            return Math.round(from + (to - from) * delta);
        }

        private boolean create() {
            try {
                // Throws when the sheet is missing, and the catch below turns that into a
                // permanent failure.
                Resource resource = Minecraft.getInstance().getResourceManager().getResourceOrThrow(this.sheet);
                try (InputStream stream = resource.open()) {
                    this.sheetImage = NativeImage.read(stream);
                }
                // The sheet must be exactly one frame wide and a whole number of frames tall, with
                // at least two frames. With 64x32 frames, a 64x96 sheet passes with 3 frames,
                // while 64x32 (one frame) and 64x80 (not a multiple) are rejected.
                if (this.sheetImage.getWidth() != this.frameWidth
                        || this.sheetImage.getHeight() % this.frameHeight != 0
                        || this.sheetImage.getHeight() < this.frameHeight * 2) {
                    LabyrinthMod.LOGGER.error(
                            "Animated armor sheet {} is {}x{}, expected {}x{}(N>=2)",
                            this.sheet,
                            this.sheetImage.getWidth(),
                            this.sheetImage.getHeight(),
                            this.frameWidth,
                            this.frameHeight
                    );
                    this.dispose();
                    return false;
                }
                // The output holds exactly one frame, and tick overwrites its pixels before each
                // upload.
                this.texture = new DynamicTexture(
                        () -> "labyrinth animated armor " + this.animatedId,
                        new NativeImage(this.frameWidth, this.frameHeight, true)
                );
                // This registration is what makes the id returned by resolve point at a real
                // texture.
                Minecraft.getInstance().getTextureManager().register(this.animatedId, this.texture);
                LabyrinthMod.LOGGER.info(
                        "Animated armor texture {} ({} frames, interpolate={}) -> {}",
                        this.sheet, this.sheetImage.getHeight() / this.frameHeight, this.interpolate, this.animatedId
                );
                return true;
            } catch (Exception e) {
                LabyrinthMod.LOGGER.error("Failed to load animated armor sheet {}", this.sheet, e);
                this.dispose();
                return false;
            }
        }

        private void dispose() {
            // Setting the flag first stops every later tick. Closing the image frees its native
            // memory, and the dynamic texture is left untouched.
            this.failed = true;
            if (this.sheetImage != null) {
                this.sheetImage.close();
                this.sheetImage = null;
            }
        }
    }
}
