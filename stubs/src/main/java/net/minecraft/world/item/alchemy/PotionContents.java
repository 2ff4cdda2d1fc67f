// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());
    // Written as the potion's id ("" when there is none).
    public static final Codec<PotionContents> CODEC = Codec.STRING.xmap(PotionContents::fromId, PotionContents::id);
    public static final StreamCodec<RegistryFriendlyByteBuf, PotionContents> STREAM_CODEC =
            StreamCodec.of((buf, contents) -> buf.writeUtf(contents.id()), buf -> fromId(buf.readUtf()));
    private static final int WATER_COLOR = 0xFF385DC6;

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }

    private static PotionContents fromId(String id) {
        return id.isEmpty() ? EMPTY : new PotionContents(BuiltInRegistries.POTION.get(Identifier.parse(id)).<Holder<Potion>>map(h -> h));
    }

    private String id() {
        return potion.flatMap(Holder::unwrapKey).map(key -> key.identifier().toString()).orElse("");
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        return potion.map(p -> p.value().getEffects()).orElse(List.of());
    }

    // Each effect as a fresh instance with its duration scaled.
    public void forEachEffect(Consumer<MobEffectInstance> action, float durationScale) {
        for (MobEffectInstance effect : getAllEffects()) {
            action.accept(new MobEffectInstance(effect.getEffect(),
                    Math.max(1, (int) (effect.getDuration() * durationScale)), effect.getAmplifier()));
        }
    }

    // The effects' colours mixed, each weighted by its amplifier + 1; the water colour when there are none.
    public int getColor() {
        int red = 0, green = 0, blue = 0, total = 0;
        for (MobEffectInstance effect : getAllEffects()) {
            int color = effect.getEffect().value().getColor(), weight = effect.getAmplifier() + 1;
            red += weight * (color >> 16 & 0xFF);
            green += weight * (color >> 8 & 0xFF);
            blue += weight * (color & 0xFF);
            total += weight;
        }
        return total == 0 ? WATER_COLOR : 0xFF000000 | red / total << 16 | green / total << 8 | blue / total;
    }
}
