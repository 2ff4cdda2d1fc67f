// Stand-in for DataFixerUpper (Mojang): a plain host type so that the mod compiles and runs here.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

// One field of a record: reads it from, and writes it into, a Map<String, Object>.
public final class MapCodec<A> {
    private final Function<Map<String, Object>, A> decoder;
    private final BiConsumer<A, Map<String, Object>> encoder;

    public MapCodec(Function<Map<String, Object>, A> decoder, BiConsumer<A, Map<String, Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public A decode(Map<String, Object> map) {
        return decoder.apply(map);
    }

    public void encode(A value, Map<String, Object> map) {
        encoder.accept(value, map);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
