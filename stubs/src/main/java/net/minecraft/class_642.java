package net.minecraft;

/** Stand-in for the game's ServerInfo: a multiplayer server's address (the stand-in plays singleplayer). */
public class class_642 {
    public String field_3761;
}
