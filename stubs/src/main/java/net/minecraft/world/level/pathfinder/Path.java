// Stand-in for Minecraft's Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public final class Path {
    private final List<Node> nodes;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, boolean reached) { this.nodes = nodes; this.reached = reached; }
    public boolean canReach() { return this.reached; }
    public Node getEndNode() { return this.nodes.isEmpty() ? null : this.nodes.get(this.nodes.size() - 1); }
    public boolean isDone() { return this.nextNodeIndex >= this.nodes.size(); }
    public Node getNextNode() { return this.nodes.get(this.nextNodeIndex); }
    public BlockPos getNextNodePos() { return this.getNextNode().asBlockPos(); }
    public void advance() { this.nextNodeIndex++; }
}
