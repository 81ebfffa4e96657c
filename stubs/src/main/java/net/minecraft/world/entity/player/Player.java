// Stand-in for Minecraft's Player: no AI or physics.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private boolean spectator;

    protected Player(Level level) { super(EntityType.PLAYER, level); }
    public boolean isSpectator() { return this.spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    @Override
    public void kill(ServerLevel level) { this.hurtServer(level, null, Float.MAX_VALUE); }
    /**
     * Ticks only the main-hand item; Minecraft's Player also ticks every inventory slot, movement
     * and hunger.
     */
    @Override
    public void tick() {
        this.tickCount++;
        ItemStack stack = this.getMainHandItem();
        if (!stack.isEmpty()) {
            stack.getItem().inventoryTick(stack, (ServerLevel) this.level(), this, EquipmentSlot.MAINHAND);
        }
    }
}
