// Stand-in for DataFixerUpper (Mojang): a plain host type so that the mod compiles and runs here.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

// A field codec with its getter; group(...).apply(...) turns the fields into a Codec of maps.
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, Map<String, Object> map) {
        field.encode(getter.apply(value), map);
    }

    /**
     * Decoding casts the data to a map and lets field failures throw, unlike DataFixerUpper, which
     * returns an error DataResult.
     */
    @SuppressWarnings("unchecked")
    private static <O> Codec<O> codec(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            for (RecordCodecBuilder<O, ?> f : fields) f.write(value, map);
            return map;
        }, data -> constructor.apply(fields.stream().map(f -> f.field.decode((Map<String, Object>) data)).toArray()));
    }

    /**
     * Groups stop at three fields and each apply ignores its instance argument, unlike
     * DataFixerUpper, which applies through the instance and groups up to sixteen fields.
     */
    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return codec(List.of(f1), a -> constructor.apply((F1) a[0]));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return codec(List.of(f1, f2), a -> constructor.apply((F1) a[0], (F2) a[1]));
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return codec(List.of(f1, f2, f3), a -> constructor.apply((F1) a[0], (F2) a[1], (F3) a[2]));
        }
    }
}
