// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.LodestoneTracker;

public final class DataComponents {
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = new DataComponentType<>();
}
