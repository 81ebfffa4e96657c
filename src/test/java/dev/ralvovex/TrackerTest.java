/*
 * Checks the snail tracker item: on its 20-tick cycle it points a lodestone tracker component at a
 * snail, preferring snails in the holder's dimension, and falls back to the spawner's saved
 * position or clears itself. Its tooltip reads the target back as text. Every test shares one
 * stack and one holder in the overworld, both built with the fields.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.ralvovex.world.AutoSnailSpawner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class TrackerTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel overworld = this.server.overworld();
    private final ServerLevel nether = this.server.getLevel(Level.NETHER);
    /**
     * The stack and holder are created once per test instance and used in every step, so a
     * component written earlier is what later checks read.
     */
    private final ItemStack stack = new ItemStack(RalvoVexMod.SNAIL_TRACKER);
    private final ServerPlayer holder = TestHost.player(this.overworld, 0.5D, 64.0D, 0.5D);

    /**
     * Calls inventoryTick directly, without waiting for the 20-tick cycle; returns null when the
     * stack has no tracker component.
     */
    private GlobalPos targetAfterInventoryTick() {
        RalvoVexMod.SNAIL_TRACKER.inventoryTick(this.stack, this.overworld, this.holder, EquipmentSlot.MAINHAND);
        LodestoneTracker tracker = this.stack.get(DataComponents.LODESTONE_TRACKER);
        return tracker == null ? null : tracker.target().orElseThrow();
    }

    private List<String> tooltip() {
        List<Component> lines = new ArrayList<>();
        // Renders the hover text to plain strings so the lines can be compared as a list.
        RalvoVexMod.SNAIL_TRACKER.appendHoverText(this.stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void heldTrackerPointsAtTheSnailEvery20TicksAndReadsItsPosition() {
        this.holder.setItemSlot(EquipmentSlot.MAINHAND, this.stack);
        TestHost.snail(this.overworld, 30.5D, 64.0D, 0.5D);
        // After 19 ticks the held stack still has no component; the 20th tick writes one.
        TestHost.tick(this.server, 19);
        assertNull(this.stack.get(DataComponents.LODESTONE_TRACKER));
        this.server.tickServer();
        GlobalPos target = this.stack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow();
        assertEquals(Level.OVERWORLD, target.dimension());
        // The x is read from the target because the snail moves during the 20 ticks; the y of 64
        // and z of 0 are expected to stay put.
        assertEquals(List.of("Tracking: " + target.pos().getX() + ", 64, 0", "Dimension: minecraft:overworld"), this.tooltip());
    }

    @Test
    void snailsInTheHoldersDimensionComeFirst() {
        // The nether snail at the origin is nearest by raw coordinates, yet the overworld snail at
        // x 50 is chosen ahead of it, and ahead of the one at x 90.
        TestHost.snail(this.nether, 0.5D, 64.0D, 0.5D);
        TestHost.snail(this.overworld, 90.5D, 64.0D, 0.5D);
        TestHost.snail(this.overworld, 50.5D, 64.0D, 0.5D);
        assertEquals(GlobalPos.of(Level.OVERWORLD, new BlockPos(50, 64, 0)), this.targetAfterInventoryTick());
    }

    @Test
    void withoutLoadedSnailsItClearsOrFallsBackToTheSavedSpot() {
        // A stale target already on the stack is removed when no snail is loaded and nothing is
        // saved, and the tooltip then reads none.
        this.stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(Level.OVERWORLD, BlockPos.of(0L))), false));
        assertNull(this.targetAfterInventoryTick());
        assertEquals(List.of("Tracking: none"), this.tooltip());

        // Once the spawner has a saved position, that spot is used as the target even though it is
        // in another dimension.
        AutoSnailSpawner.rememberSnail(this.nether, new BlockPos(4, 70, -2));
        assertEquals(GlobalPos.of(Level.NETHER, new BlockPos(4, 70, -2)), this.targetAfterInventoryTick());
    }
}
