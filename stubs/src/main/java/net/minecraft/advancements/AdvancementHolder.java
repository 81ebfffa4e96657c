// Stand-in for Minecraft's AdvancementHolder.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Holds criterion names where the game's record holds an Advancement.
 */
public record AdvancementHolder(Identifier id, Set<String> criteria) {}
