// Stand-in for Minecraft's ServerChunkCache: the chunk tickets a level holds, by radius.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private final Map<ChunkPos, Integer> tickets = new HashMap<>();

    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) { this.tickets.merge(pos, radius, Math::max); }
    public int ticketRadius(ChunkPos pos) { return this.tickets.getOrDefault(pos, -1); }
}
