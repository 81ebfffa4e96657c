// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.*;

public record ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
    /**
     * A missing name gives null here; the game throws.
     */
    public ModelPart getChild(String name) { return this.children.get(name); }
    @Override
    public String toString() { return this.cubes.size() + " cubes" + (this.children.isEmpty() ? "" : " " + this.children); }
}
