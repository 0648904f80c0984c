package net.minecraft;

/** Stand-in for the game's Potion (a registered potion kind; the effects it gives are not modelled). */
public class class_1842 {
    private final String name;

    public class_1842(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Potion[" + name + "]";
    }
}
