/*
 * Client entry point: it registers the model layer definition under RalvoVexModel.LAYER and ties
 * the snail entity type to RalvoVexRenderer, whose constructor bakes that same layer.
 */
package dev.ralvovex.fabric.client;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.client.render.RalvoVexModel;
import dev.ralvovex.client.render.RalvoVexRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;

public final class RalvoVexFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModelLayerRegistry.registerModelLayer(RalvoVexModel.LAYER, RalvoVexModel::createBodyLayer);
        EntityRendererRegistry.register(RalvoVexMod.IMMORTAL_SNAIL, RalvoVexRenderer::new);
    }
}
