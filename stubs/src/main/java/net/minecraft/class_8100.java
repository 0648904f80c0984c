package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's WorldCreator: the settings a new world is created with. */
public class class_8100 {
    private final List<Consumer<class_8100>> listeners = new ArrayList<>();
    private class_1928 gameRules = new class_1928();

    public void method_48712(Consumer<class_8100> listener) {
        listeners.add(listener);
    }

    public class_1928 method_48734() {
        return gameRules;
    }

    /** Replaces the rules (as the edit-game-rules screen does); listeners hear of it. */
    public void method_48733(class_1928 gameRules) {
        this.gameRules = gameRules;
        for (Consumer<class_8100> listener : List.copyOf(listeners)) listener.accept(this);
    }
}
