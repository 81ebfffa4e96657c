// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(String key, Object[] args) {
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    /**
     * Drops the style, which the game applies.
     */
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() { return String.format(Locale.ROOT, Language.getOrDefault(this.key), this.args); }
}
