package net.minecraft;

/** Stand-in for the game's EmptyPoolElement: places nothing. */
public class class_3777 extends class_3784 {
    public static final class_3777 field_16663 = new class_3777();

    private class_3777() {
        super(class_3785.class_3786.field_16687);
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
