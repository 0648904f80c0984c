package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Stand-in for DFU's MapCodec: decodes and encodes one type as some fields of an object. */
public abstract class MapCodec<A> {
    /**
     * Fields arrive as a string-keyed Map here, where DFU's MapCodec reads a MapLike and encodes
     * through a RecordBuilder.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Adds this codec's fields to {@code out}. */
    public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return codec.decode(ops, input).map(to);
            }

            public <T> DataResult<Map<String, T>> encode(S value, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encode(from.apply(value), ops, out);
            }
        };
    }

    /** The whole object as a Codec. */
    public Codec<A> codec() {
        MapCodec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> codec.decode(ops, map));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return codec.encode(value, ops, new LinkedHashMap<>()).map(ops::createMap);
            }
        };
    }
}
