package com.jalvino.labyrinth.init;

import com.jalvino.labyrinth.client.renderer.armor.AstralArmorAnimation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LabyrinthModArmorModels {
    public static void clientLoad() {
        // Only the astral set has an animated worn texture; the other sets use their plain
        // equipment assets.
        AstralArmorAnimation.clientLoad();
    }
}
