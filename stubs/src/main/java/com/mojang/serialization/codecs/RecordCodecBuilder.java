// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.*;

import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }
    private void write(O value, JsonObject into) { this.field.encoder().accept(this.getter.apply(value), into); }
    private F read(JsonObject from) { return this.field.decoder().apply(from); }

    public static final class Instance<O> {
        /**
         * Only a three-field group exists here, unlike DataFixerUpper, which offers groups of up
         * to sixteen fields.
         */
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return new Codec<>(value -> {
                JsonObject json = new JsonObject();
                this.a.write(value, json);
                this.b.write(value, json);
                this.c.write(value, json);
                return json;
            }, json -> constructor.apply(this.a.read(json.getAsJsonObject()), this.b.read(json.getAsJsonObject()), this.c.read(json.getAsJsonObject())));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
