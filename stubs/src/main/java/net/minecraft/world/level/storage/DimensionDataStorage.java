// Stand-in for Minecraft's DimensionDataStorage: saved data as JSON files.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import com.mojang.serialization.Codec;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) this.cache.computeIfAbsent(type, key -> {
            Path file = this.file(type);
            try {
                // Decodes without data fixing; Minecraft first upgrades old data through its
                // DataFixTypes.
                return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        this.cache.forEach((type, data) -> {
            try {
                if (data.isDirty()) {
                    Files.createDirectories(this.folder);
                    // Writes plain JSON at once; Minecraft saves compressed NBT files in the
                    // background, then waits.
                    Files.writeString(this.file(type), ((Codec<SavedData>) type.codec()).encode(data).toString());
                    data.setDirty(false);
                }
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    private Path file(SavedDataType<?> type) { return this.folder.resolve(type.id().path() + ".json"); }
}
