/*
 * Runs at mod start on both sides. It registers the blocks, entity type and items in the vanilla
 * registries, gives the snail its default attributes, adds both items to creative tabs, and hooks
 * AutoSnailSpawner into every server tick.
 */
package dev.ralvovex.fabric;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.entity.RalvoVexEntity;
import dev.ralvovex.world.AutoSnailSpawner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;

public final class RalvoVexFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Each id here must equal the one given to setId for the same object in RalvoVexMod.
        Registry.register(BuiltInRegistries.BLOCK, RalvoVexMod.id("snail_trail"), RalvoVexMod.SNAIL_TRAIL);
        Registry.register(BuiltInRegistries.BLOCK, RalvoVexMod.id("temporary_slime"), RalvoVexMod.TEMPORARY_SLIME);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, RalvoVexMod.id("immortal_snail"), RalvoVexMod.IMMORTAL_SNAIL);
        Registry.register(BuiltInRegistries.ITEM, RalvoVexMod.id("immortal_snail_spawn_egg"), RalvoVexMod.IMMORTAL_SNAIL_SPAWN_EGG);
        Registry.register(BuiltInRegistries.ITEM, RalvoVexMod.id("snail_tracker"), RalvoVexMod.SNAIL_TRACKER);

        // A living entity type needs default attributes registered before any instance is created,
        // including spawns made by AutoSnailSpawner.
        FabricDefaultAttributeRegistry.register(RalvoVexMod.IMMORTAL_SNAIL, RalvoVexEntity.createAttributes());
        // Appends the items to the end of the existing vanilla tab contents rather than creating a
        // tab of their own.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS)
                .register(entries -> entries.accept(RalvoVexMod.IMMORTAL_SNAIL_SPAWN_EGG));
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> entries.accept(RalvoVexMod.SNAIL_TRACKER));

        // Runs once per server tick after all levels have ticked, with the server as the only
        // argument.
        ServerTickEvents.END_SERVER_TICK.register(AutoSnailSpawner::tick);
    }
}
