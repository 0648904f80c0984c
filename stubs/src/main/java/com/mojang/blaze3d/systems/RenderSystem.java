package com.mojang.blaze3d.systems;

/** Stand-in for the game's RenderSystem: GL state calls, which have nothing to do without a renderer. */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
