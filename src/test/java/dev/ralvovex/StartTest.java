/*
 * Checks what mod startup produces: registry entries under the mod's own namespace, the snail's
 * attributes, the creative tab additions, the client renderer and the spawn egg. The server field
 * only exists so the tests can spawn a snail into a real level.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.ralvovex.client.render.RalvoVexRenderer;
import dev.ralvovex.entity.RalvoVexEntity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import org.junit.jupiter.api.Test;

class StartTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    @Test
    void commonStartRegistersEverythingUnderItsOwnId() {
        // Each lookup by id must return the very object held in the RalvoVexMod field, not an
        // equal copy.
        assertSame(RalvoVexMod.SNAIL_TRAIL, BuiltInRegistries.BLOCK.getValue(RalvoVexMod.id("snail_trail")));
        assertSame(RalvoVexMod.TEMPORARY_SLIME, BuiltInRegistries.BLOCK.getValue(RalvoVexMod.id("temporary_slime")));
        assertSame(RalvoVexMod.IMMORTAL_SNAIL, BuiltInRegistries.ENTITY_TYPE.getValue(RalvoVexMod.id("immortal_snail")));
        assertSame(RalvoVexMod.SNAIL_TRACKER, BuiltInRegistries.ITEM.getValue(RalvoVexMod.id("snail_tracker")));
        assertSame(RalvoVexMod.IMMORTAL_SNAIL_SPAWN_EGG, BuiltInRegistries.ITEM.getValue(RalvoVexMod.id("immortal_snail_spawn_egg")));
        assertEquals("item.ralvovex.snail_tracker", RalvoVexMod.SNAIL_TRACKER.getDescriptionId());

        // The snail must start with 1024 health, 0.187 movement speed, 256 follow range and a step
        // height of one full block.
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        assertEquals(1024.0D, snail.getHealth());
        assertEquals(0.187D, snail.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(256.0D, snail.getAttributeValue(Attributes.FOLLOW_RANGE));
        assertEquals(1.0D, snail.getAttributeValue(Attributes.STEP_HEIGHT));

        List<Item> spawnEggs = new ArrayList<>();
        List<Item> tools = new ArrayList<>();
        // Invoking each tab's modify-output event with a list collector shows only what the mod
        // adds, so each tab must receive exactly one item.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).invoker().modifyOutput(spawnEggs::add);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).invoker().modifyOutput(tools::add);
        assertEquals(List.of(RalvoVexMod.IMMORTAL_SNAIL_SPAWN_EGG), spawnEggs);
        assertEquals(List.of(RalvoVexMod.SNAIL_TRACKER), tools);
    }

    @Test
    void clientStartBuildsTheSnailRendererFromItsLayer() {
        // Builds the renderer from the provider registered for the snail's entity type; its
        // texture id must also exist as a resource on the classpath.
        RalvoVexRenderer renderer = assertInstanceOf(RalvoVexRenderer.class,
                EntityRendererRegistry.providers().get(RalvoVexMod.IMMORTAL_SNAIL).create(new EntityRendererProvider.Context()));
        assertEquals(RalvoVexMod.id("textures/entity/immortal_snail.png"), renderer.getTextureLocation(renderer.createRenderState()));
        assertNotNull(getClass().getClassLoader().getResource("assets/ralvovex/textures/entity/immortal_snail.png"));
        // The foot and shell parts come from RalvoVexModel.createBodyLayer, so the renderer must
        // have been built from that layer.
        assertNotNull(renderer.getModel().root().getChild("foot"));
        assertNotNull(renderer.getModel().root().getChild("shell"));
    }

    @Test
    void spawnEggSpawnsASnailOnTheBlockUsed() {
        SpawnEggItem egg = (SpawnEggItem) RalvoVexMod.IMMORTAL_SNAIL_SPAWN_EGG;
        // Using the egg on the top face of the block at y 63 must put the snail on y 64 and leave
        // it as the only live snail in the level.
        RalvoVexEntity snail = assertInstanceOf(RalvoVexEntity.class, egg.useOn(this.level, new BlockPos(3, 63, 3), Direction.UP));
        assertEquals(new BlockPos(3, 64, 3), snail.blockPosition());
        assertEquals(List.of(snail), this.level.getEntities(RalvoVexMod.IMMORTAL_SNAIL, RalvoVexEntity::isAlive));
    }
}
