// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.*;

public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void load(Reader json) {
        JsonParser.parseReader(json).getAsJsonObject().entrySet().forEach(entry -> ENTRIES.put(entry.getKey(), entry.getValue().getAsString()));
    }

    /**
     * Static here and backed by one global map that load fills, while Minecraft's getOrDefault is
     * an instance method reached through Language.getInstance().
     */
    public static String getOrDefault(String key) { return ENTRIES.getOrDefault(key, key); }
}
