// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) { this.key = key; this.args = args; }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() { return String.format(Locale.ROOT, Language.getOrDefault(this.key), this.args); }
}
