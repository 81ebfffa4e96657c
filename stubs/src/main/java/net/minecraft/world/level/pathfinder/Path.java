// Stand-in for Minecraft's Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public final class Path {
    private final List<BlockPos> nodes;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<BlockPos> nodes, boolean reached) { this.nodes = nodes; this.reached = reached; }
    public boolean canReach() { return this.reached; }
    /**
     * Throws on an empty node list; Minecraft's Path returns null instead.
     */
    public Node getEndNode() { return new Node(this.nodes.get(this.nodes.size() - 1)); }
    public boolean isDone() { return this.nextNodeIndex >= this.nodes.size(); }
    public BlockPos getNextNodePos() { return this.nodes.get(this.nextNodeIndex); }
    public void advance() { this.nextNodeIndex++; }

    public record Node(BlockPos pos) {
        public BlockPos asBlockPos() { return this.pos; }
    }
}
