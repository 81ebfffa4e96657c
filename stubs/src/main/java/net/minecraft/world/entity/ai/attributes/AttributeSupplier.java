// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public record AttributeSupplier(Map<Attribute, Double> values) {
    public static Builder builder() { return new Builder(); }

    public double getValue(Attribute attribute) { return this.values.get(attribute); }

    public static final class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder add(Attribute attribute) { return this.add(attribute, attribute.defaultValue()); }
        public Builder add(Attribute attribute, double value) { this.values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(this.values)); }
    }
}
