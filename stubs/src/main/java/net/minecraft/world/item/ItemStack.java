// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.DataComponentType;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }
    public Item getItem() { return this.item; }
    /**
     * Empty only for a null item; Minecraft also counts air or a count below one as empty.
     */
    public boolean isEmpty() { return this.item == null; }
    public <T> T get(DataComponentType<T> type) { return (T) this.components.get(type); }
    public <T> T set(DataComponentType<T> type, T value) { return (T) this.components.put(type, value); }
    public <T> T remove(DataComponentType<T> type) { return (T) this.components.remove(type); }
}
