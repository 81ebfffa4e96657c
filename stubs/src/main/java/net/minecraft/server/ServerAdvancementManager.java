// Stand-in for Minecraft's ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> loaded = new HashMap<>();

    public AdvancementHolder get(Identifier id) {
        return this.loaded.computeIfAbsent(id, key -> {
            String resource = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
            try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(resource)) {
                if (in == null) {
                    return null;
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet());
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
}
