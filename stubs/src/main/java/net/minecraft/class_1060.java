package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's TextureManager: the textures registered under ids. */
public class class_1060 {
    public final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        class_1043 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void method_4615(class_2960 id) {
        class_1043 old = textures.remove(id);
        if (old != null) old.close();
    }
}
