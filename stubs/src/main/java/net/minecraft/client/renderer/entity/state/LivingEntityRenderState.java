// Stand-in for Minecraft's LivingEntityRenderState: empty; nothing is drawn.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
}
