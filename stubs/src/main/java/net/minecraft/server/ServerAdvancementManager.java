// Stand-in for Minecraft's ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.*;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    /**
     * Reads the classpath JSON on each call and keeps only the criterion names.
     */
    public AdvancementHolder get(Identifier id) {
        String resource = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : new AdvancementHolder(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("criteria").keySet());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
