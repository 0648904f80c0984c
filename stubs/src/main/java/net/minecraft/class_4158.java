package net.minecraft;

import java.util.Set;

/** Stand-in for the game's PointOfInterestType: the block states that count as it. */
public record class_4158(Set<class_2680> blockStates, int ticketCount, int searchDistance) {
}
