package net.minecraft;

/** Stand-in for the game's StatusEffect: a registered effect, named by its id. */
public class class_1291 {
    /** getName */
    public class_2561 method_5560() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return class_2561.method_43471("effect." + id.method_12836() + "." + id.method_12832());
    }
}
