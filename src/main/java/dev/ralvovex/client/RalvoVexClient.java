package dev.ralvovex.client;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.client.render.RalvoVexModel;
import dev.ralvovex.client.render.RalvoVexRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.client.model.FabricModelPredicateProviderRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_7391;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

/**
 * Fabric client initializer for Immortal Snail.
 * Registers rendering, model layers, and model predicates for the snail tracker.
 */
@Environment(EnvType.CLIENT)
public final class RalvoVexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register the entity model layer
        EntityModelLayerRegistry.registerModelLayer(
                RalvoVexModel.LAYER,
                RalvoVexModel::createBodyLayer
        );

        // Register the entity renderer
        EntityRendererRegistry.register(
                RalvoVexMod.IMMORTAL_SNAIL,
                RalvoVexRenderer::new
        );

        // The tracker's "angle" predicate points at the position stored in its tracking component
        FabricModelPredicateProviderRegistry.register(
                RalvoVexMod.SNAIL_TRACKER,
                class_2960.method_60656("angle"),
                new class_7391((level, stack, entity) -> {
                    // A stack without this component reaches the null check below, so the
                    // predicate returns null instead of failing on a plain stack.
                    class_9291 tracker = stack.method_57824(class_9334.field_49614);
                    if (tracker == null) {
                        return null;
                    }
                    // The stored target is optional; an empty value also yields null, so an
                    // untracked tracker and a stack with no component produce the same result.
                    return tracker.comp_2402()
                            .orElse(null);
                })
        );
    }
}
