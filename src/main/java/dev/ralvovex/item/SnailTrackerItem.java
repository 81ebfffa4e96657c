/*
 * A compass that points at the snail. Once per second of its holder's ticks it scans every server
 * level for live snails, picks a target and writes it into the lodestone tracker component, which
 * vanilla compass rendering follows. If no snail is loaded, it falls back to the last position
 * AutoSnailSpawner saved. The tooltip reads the same component back.
 */
package dev.ralvovex.item;

import dev.ralvovex.RalvoVexMod;
import dev.ralvovex.entity.RalvoVexEntity;
import dev.ralvovex.world.AutoSnailSpawner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.TooltipDisplay;

public final class SnailTrackerItem extends CompassItem {
    public SnailTrackerItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel serverLevel, Entity holder, EquipmentSlot slot) {
        // With 20 ticks per second this runs about once a second. Between runs the stack keeps its
        // last target.
        if (holder.tickCount % 20 != 0) {
            return;
        }

        List<RalvoVexEntity> snails = new ArrayList<>();
        for (ServerLevel candidateLevel : serverLevel.getServer().getAllLevels()) {
            snails.addAll(candidateLevel.getEntities(RalvoVexMod.IMMORTAL_SNAIL, Entity::isAlive));
        }

        // Snails in other dimensions rank behind every snail in the holder's dimension
        RalvoVexEntity nearest = snails.stream()
                .min(Comparator.comparingDouble(snail -> snail.level() == serverLevel
                        ? snail.distanceToSqr(holder)
                        : Double.MAX_VALUE / 2))
                .orElse(null);

        // When no live snail is loaded in any level, the stored position is used. That is empty
        // before the first spawn or after a recovery reset, which leaves target null.
        GlobalPos target = nearest == null
                ? AutoSnailSpawner.getLastKnownPosition(serverLevel.getServer()).orElse(null)
                : GlobalPos.of(nearest.level().dimension(), nearest.blockPosition());

        if (target == null) {
            // Clears any earlier target so the compass stops pointing at a stale spot.
            stack.remove(DataComponents.LODESTONE_TRACKER);
            return;
        }

        // With tracked set to false, vanilla does not look for a lodestone block at the target, so
        // the target is not dropped for lacking one.
        stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(target), false));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // On the client only the synced component is available, so the tooltip shows whatever the
        // last server scan wrote, or the "none" line.
        LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
        if (tracker == null || tracker.target().isEmpty()) {
            tooltip.accept(Component.translatable("tooltip.ralvovex.snail_tracker.none").withStyle(ChatFormatting.GRAY));
            return;
        }

        GlobalPos target = tracker.target().get();
        // Block coordinates fill the X, Y and Z arguments of the translation, and the dimension is
        // shown as its identifier string.
        tooltip.accept(Component.translatable("tooltip.ralvovex.snail_tracker.position",
                target.pos().getX(), target.pos().getY(), target.pos().getZ()).withStyle(ChatFormatting.AQUA));
        tooltip.accept(Component.translatable("tooltip.ralvovex.snail_tracker.dimension",
                target.dimension().identifier().toString()).withStyle(ChatFormatting.GRAY));
    }
}
