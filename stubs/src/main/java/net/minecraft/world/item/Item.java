// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.TooltipDisplay;

public class Item {
    private final ResourceKey<Item> id;

    public Item(Properties properties) { this.id = properties.id; }
    public String getDescriptionId() { return "item." + this.id.identifier().namespace() + "." + this.id.identifier().path(); }
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {}
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        ResourceKey<Item> id;
        EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        /**
         * Stack size and rarity are dropped here, though Minecraft's Properties keeps both for the
         * item.
         */
        public Properties stacksTo(int maxStackSize) { return this; }
        public Properties rarity(Rarity rarity) { return this; }
        public Properties spawnEgg(EntityType<?> type) { this.spawnEgg = type; return this; }
    }
}
