// Stand-in for DataFixerUpper's Codec: to and from Gson trees.
package com.mojang.serialization;

import com.google.gson.*;

import java.util.Optional;
import java.util.function.Function;

/**
 * Works only on Gson trees and throws on bad input, where DataFixerUpper's Codec returns a
 * DataResult.
 */
public record Codec<A>(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
    public static final Codec<Boolean> BOOL = new Codec<>(JsonPrimitive::new, JsonElement::getAsBoolean);
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
    public static final Codec<Long> LONG = new Codec<>(JsonPrimitive::new, JsonElement::getAsLong);

    public JsonElement encode(A value) { return this.encoder.apply(value); }
    public A decode(JsonElement json) { return this.decoder.apply(json); }

    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>((value, into) -> value.ifPresent(present -> into.add(name, this.encode(present))),
                from -> from.has(name) ? Optional.of(this.decode(from.get(name))) : Optional.empty());
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = this.optionalFieldOf(name);
        return new MapCodec<>((value, into) -> optional.encoder().accept(Optional.of(value), into), from -> optional.decoder().apply(from).orElse(defaultValue));
    }
}
