// Stand-in for Minecraft's DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.*;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(
            Map.of(EntityType.PLAYER, LivingEntity.createLivingAttributes().build()));

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return Objects.requireNonNull(SUPPLIERS.get(type), () -> "No default attributes for " + type);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
