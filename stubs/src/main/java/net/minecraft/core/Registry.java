// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    /**
     * Duplicates overwrite here; the game rejects them.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.values.put(id, value); return value; }

    public T getValue(Identifier id) { return this.values.get(id); }
}
