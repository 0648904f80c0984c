package net.minecraft;

/** Stand-in for the game's WorldAccess. */
public interface class_1936 extends class_1922 {
    void method_39281(class_2338 pos, class_3611 fluid, int delay);
}
