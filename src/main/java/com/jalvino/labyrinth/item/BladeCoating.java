/*
 * Immutable record describing a blade coating: its kind, potion contents used only by POTION, and
 * a remaining use count. Two codecs serialize it, one for saved data and one for the network.
 * withUses creates updated copies, and tooltipLines turns the coating into red-suffixed tooltip
 * lines.
 */
package com.jalvino.labyrinth.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * A coating on a blade: bottled water, bottled lava, powder snow, a potion, or Chaos.
 *
 * <p>{@code uses} is the remaining count shown in the tooltip.
 */
public record BladeCoating(Kind kind, PotionContents potion, int uses) {

    /**
     * Each constant carries a lowercase serialized name for the data codec; the network codec uses
     * the ordinal instead.
     */
    public enum Kind implements StringRepresentable {
        POTION("potion"),
        WATER("water"),
        LAVA("lava"),
        POWDER_SNOW("powder_snow"),
        CHAOS("chaos");

        /**
         * Data encoding uses the serialized names, so saved data does not depend on constant
         * order.
         */
        public static final Codec<Kind> CODEC = StringRepresentable.fromEnum(Kind::values);
        /**
         * Ordinals are written as var-ints, so inserting or reordering constants changes the wire
         * IDs, and an ordinal beyond the array makes values() indexing throw.
         */
        public static final StreamCodec<FriendlyByteBuf, Kind> STREAM_CODEC =
                StreamCodec.of((buf, kind) -> buf.writeVarInt(kind.ordinal()), buf -> values()[buf.readVarInt()]);

        private final String name;

        Kind(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /** Starting use counts per coating kind. */
    public static final int USES_POTION = 60, USES_WATER = 100, USES_LAVA = 40, USES_POWDER_SNOW = 30, USES_CHAOS = 150;

    public static final float ARROW_DURATION_SCALE = 0.125f;

    /**
     * At 20 ticks per second, 300 ticks is 15 seconds.
     */
    public static final int POWDER_SNOW_FREEZE_TICKS = 300;

    public static final float LAVA_IGNITE_SECONDS = 10.0f;

    /**
     * The potion field defaults to PotionContents.EMPTY when absent, so water, lava, snow and
     * chaos coatings decode without it, while uses is required.
     */
    public static final Codec<BladeCoating> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Kind.CODEC.fieldOf("kind").forGetter(BladeCoating::kind),
            PotionContents.CODEC.optionalFieldOf("potion", PotionContents.EMPTY).forGetter(BladeCoating::potion),
            Codec.INT.fieldOf("uses").forGetter(BladeCoating::uses)).apply(instance, BladeCoating::new));

    /**
     * Fields are written in constructor order, kind then potion then uses; the potion is always
     * sent, even for non-potion kinds.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BladeCoating> STREAM_CODEC = StreamCodec.composite(
            Kind.STREAM_CODEC, BladeCoating::kind,
            PotionContents.STREAM_CODEC, BladeCoating::potion,
            ByteBufCodecs.VAR_INT, BladeCoating::uses,
            BladeCoating::new);

    /**
     * Kind and potion are reused and the new count is taken as given, with no bounds check.
     */
    public BladeCoating withUses(int uses) {
        return new BladeCoating(this.kind, this.potion, uses);
    }

    /** Tooltip lines describing this coating, each ending with its remaining uses. */
    public List<Component> tooltipLines() {
        // A potion coating with several effects yields one line per effect; every other kind
        // yields exactly one line.
        List<Component> lines = new ArrayList<>();
        switch (this.kind) {
            case POTION -> {
                // getAllEffects includes the potion's base effects and any custom effects.
                for (MobEffectInstance effect : this.potion.getAllEffects()) {
                    MutableComponent line = Component.translatable(effect.getEffect().value().getDescriptionId());
                    // As the game's potion tooltips: amplifier 1 reads "potion.withAmplifier" of the
                    // name and "potion.potency.1" (Wither II); amplifier 0 is the name alone.
                    if (effect.getAmplifier() > 0) {
                        line = Component.translatable("potion.withAmplifier", line,
                                Component.translatable("potion.potency." + effect.getAmplifier()));
                    }
                    lines.add(withUsesText(line));
                }
                // A potion with no effects still gets one generic line, so the tooltip never shows
                // an empty coating.
                if (lines.isEmpty()) {
                    lines.add(withUsesText(Component.translatable("tooltip.labyrinth.coating.potion")));
                }
            }
            case WATER -> lines.add(withUsesText(Component.translatable("tooltip.labyrinth.coating.water")));
            case LAVA -> lines.add(withUsesText(Component.translatable("tooltip.labyrinth.coating.lava")));
            case POWDER_SNOW -> lines.add(withUsesText(Component.translatable("tooltip.labyrinth.coating.powder_snow")));
            case CHAOS -> lines.add(withUsesText(Component.translatable("tooltip.labyrinth.coating.chaos")));
        }
        return lines;
    }

    /**
     * Appends to and returns the given component itself, so a coating with 60 uses gets " 60" in
     * red after its name.
     */
    private Component withUsesText(MutableComponent line) {
        return line.append(Component.literal(" " + this.uses).withStyle(ChatFormatting.RED));
    }
}
