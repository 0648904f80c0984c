package net.minecraft;

/** Stand-in for the game's SheepEntity. */
public class class_1472 extends class_1429 {
    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_8861);
    }

    /** isShearable: the stand-in has no shears, so a live adult sheep always has its wool. */
    public boolean method_27072() {
        return method_5805() && !method_6109();
    }
}
