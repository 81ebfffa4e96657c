// Stand-in for Minecraft's TicketType: the kind of a chunk ticket.
package net.minecraft.server.level;

public enum TicketType { PORTAL }
