/*
 * Draws the snail entity on the client by baking the RalvoVexModel layer and applying one fixed
 * texture to every snail, using the plain living-entity render state.
 */
package dev.ralvovex.client.render;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.entity.RalvoVexEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public final class RalvoVexRenderer extends MobRenderer<RalvoVexEntity, LivingEntityRenderState, RalvoVexModel> {
    private static final Identifier TEXTURE = RalvoVexMod.id("textures/entity/immortal_snail.png");

    public RalvoVexRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius under the snail.
        super(context, new RalvoVexModel(context.bakeLayer(RalvoVexModel.LAYER)), 0.45F);
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }
}
