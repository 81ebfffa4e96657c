// Stand-in for Minecraft's MeshDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.List;

public final class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of());

    public PartDefinition getRoot() { return this.root; }
}
