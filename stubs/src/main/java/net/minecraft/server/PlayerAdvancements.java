// Stand-in for Minecraft's PlayerAdvancements.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, Set<String>> awarded = new LinkedHashMap<>();

    /**
     * Records criteria only; no rewards, messages or saving.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && this.awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    @Override
    public String toString() { return this.awarded.toString(); }
}
