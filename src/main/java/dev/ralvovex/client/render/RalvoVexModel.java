package dev.ralvovex.client.render;

import dev.ralvovex.RalvoVexMod;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * A snail: a flat foot with a shell on its back. It has no moving parts, so the plain render state
 * is enough.
 */
public final class RalvoVexModel extends EntityModel<LivingEntityRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(RalvoVexMod.id("immortal_snail"), "main");

    public RalvoVexModel(ModelPart root) {
        super(root);
    }

    /**
     * Model units are sixteenths of a block with the ground at y 24. The foot is 14 wide and 3 high
     * and the shell 7 high, so the snail is about 0.9 wide and 0.62 tall like its bounding box.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("foot", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-7.0F, -3.0F, -8.0F, 14.0F, 3.0F, 16.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
        root.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 19)
                .addBox(-5.0F, -7.0F, -5.0F, 10.0F, 7.0F, 10.0F), PartPose.offset(0.0F, 21.0F, 2.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
