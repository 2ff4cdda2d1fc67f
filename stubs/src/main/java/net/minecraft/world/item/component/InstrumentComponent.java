// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Instrument;

public record InstrumentComponent(Holder<Instrument> instrument) {
}
