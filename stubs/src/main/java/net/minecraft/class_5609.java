package net.minecraft;

import java.util.ArrayList;

/** Stand-in for the game's ModelData: holds the root of a model tree. */
public class class_5609 {
    private final class_5610 root = new class_5610(new ArrayList<>(), class_5603.field_27701);

    public class_5610 method_32111() {
        return root;
    }
}
