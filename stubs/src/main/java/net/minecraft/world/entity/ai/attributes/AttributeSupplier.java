// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.*;

public record AttributeSupplier(Map<Attributes, Double> values) {
    private static final Map<EntityType<?>, AttributeSupplier> DEFAULTS = new HashMap<>(Map.of(EntityType.PLAYER, LivingEntity.createLivingAttributes().build()));

    public static AttributeSupplier getDefault(EntityType<?> type) { return Objects.requireNonNull(DEFAULTS.get(type), () -> "No attributes for " + type); }
    public static void setDefault(EntityType<?> type, AttributeSupplier supplier) { DEFAULTS.put(type, supplier); }
    public static Builder builder() { return new Builder(); }
    /**
     * A missing attribute fails unboxing with NullPointerException; the game throws
     * IllegalArgumentException.
     */
    public double getValue(Attributes attribute) { return this.values.get(attribute); }

    public static final class Builder {
        private final Map<Attributes, Double> values = new HashMap<>();

        public Builder add(Attributes attribute) { return this.add(attribute, attribute.defaultValue); }
        public Builder add(Attributes attribute, double value) { this.values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(this.values)); }
    }
}
