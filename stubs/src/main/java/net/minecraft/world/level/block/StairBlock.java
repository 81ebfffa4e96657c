// Stand-in for Minecraft's StairBlock: its lower half.
package net.minecraft.world.level.block;

public class StairBlock extends SlabBlock {
    public StairBlock(Properties properties) { super(properties); }
}
