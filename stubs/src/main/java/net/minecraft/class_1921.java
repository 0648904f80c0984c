package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the game's RenderLayer: a named layer, with the texture it draws from if any. */
public abstract class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    /**
     * A layer here holds just a name and a texture; the game's also holds a vertex format, a draw
     * mode, a buffer size and its render phases.
     */
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    private static class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(texture == null ? name : name + "|" + texture,
                k -> new class_1921(name, texture) {});
    }

    /** The texture id, or null for an untextured layer. */
    public class_2960 texture() {
        return texture;
    }

    public static class_1921 method_23576(class_2960 texture) {
        return of("entity_cutout", texture);
    }

    public static class_1921 method_23028(class_2960 texture) {
        return of("text", texture);
    }

    public static class_1921 method_23587() {
        return of("leash", null);
    }

    public static class_1921 method_23581() {
        return of("cutout", null);
    }

    public static class_1921 method_23583() {
        return of("translucent", null);
    }

    public static class_1921 method_51785() {
        return of("gui_overlay", null);
    }

    public static class_1921 method_51786() {
        return of("gui_text_highlight", null);
    }

    public static class_1921 method_51787() {
        return of("gui_ghost_recipe_overlay", null);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "(" + texture + ")";
    }
}
