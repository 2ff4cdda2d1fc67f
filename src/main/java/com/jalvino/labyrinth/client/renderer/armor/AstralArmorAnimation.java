/*
 * Registers the two astral armor layer sheets for animation: one for the humanoid layer and one
 * for leggings. Both use 64x32 frames of 900 ms each, with the default cross-fade. clientLoad must
 * run on the client before ticking starts. Each sheet file must be 64 pixels wide and a multiple
 * of 32 pixels tall, with at least two frames.
 */
package com.jalvino.labyrinth.client.renderer.armor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public class AstralArmorAnimation {
    private static final Identifier HUMANOID_SHEET = Identifier.fromNamespaceAndPath(
            "labyrinth", "textures/entity/equipment/humanoid/astral_layer_1.png"
    );
    private static final Identifier LEGGINGS_SHEET = Identifier.fromNamespaceAndPath(
            "labyrinth", "textures/entity/equipment/humanoid_leggings/astral_layer_2.png"
    );
    /**
     * AnimatedArmorTextures rejects any sheet whose width differs from this value.
     */
    public static final int FRAME_WIDTH = 64;
    public static final int FRAME_HEIGHT = 32;
    public static final int FRAME_TIME_MS = 900;

    public static void clientLoad() {
        AnimatedArmorTextures.register(
                HUMANOID_SHEET, Identifier.fromNamespaceAndPath("labyrinth", "animated_armor/astral_layer_1"), FRAME_WIDTH, FRAME_HEIGHT, FRAME_TIME_MS
        );
        AnimatedArmorTextures.register(
                LEGGINGS_SHEET, Identifier.fromNamespaceAndPath("labyrinth", "animated_armor/astral_layer_2"), FRAME_WIDTH, FRAME_HEIGHT, FRAME_TIME_MS
        );
    }
}
