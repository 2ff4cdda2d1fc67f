// Stand-in for DataFixerUpper (Mojang): a plain host type so that the mod compiles and runs here.
package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

// Converts a value to and from a plain tree: Map<String, Object>, List, String, Number, Boolean.
public interface Codec<A> {
    Codec<Boolean> BOOL = of(v -> v, d -> (Boolean) d);
    Codec<Integer> INT = of(v -> v, d -> ((Number) d).intValue());
    Codec<String> STRING = of(v -> v, d -> (String) d);

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(b -> encode(from.apply(b)), d -> to.apply(decode(d)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), d -> ((List<?>) d).stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(map -> {
            // A missing field throws here, and a value of the wrong type fails in the casts above,
            // unlike DataFixerUpper, where decoding reports such errors as an error DataResult.
            if (!map.containsKey(name)) throw new IllegalArgumentException("missing field " + name);
            return decode(map.get(name));
        }, (value, map) -> map.put(name, encode(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(map -> Optional.ofNullable(map.get(name)).map(this::decode),
                (value, map) -> value.ifPresent(v -> map.put(name, encode(v))));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(map -> map.containsKey(name) ? decode(map.get(name)) : defaultValue,
                (value, map) -> {
                    if (!value.equals(defaultValue)) map.put(name, encode(value));
                });
    }
}
