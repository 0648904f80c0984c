package net.minecraft;

/** Stand-in for the game's PropertyDelegate: numbered ints a menu syncs to the client (a block entity's progress). */
public interface class_3913 {
    int method_17390(int index);

    void method_17391(int index, int value);

    int method_17389();
}
