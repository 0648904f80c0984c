package net.minecraft;

/** Stand-in for the game's Inventory: numbered stack slots. */
public interface class_1263 {

    int method_5439();

    class_1799 method_5438(int slot);

    /** removeStack(slot, amount): splits up to amount off the slot. */
    class_1799 method_5434(int slot, int amount);

    /** removeStack(slot): takes the whole slot. */
    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    default int method_5444() {
        return 99;
    }
}
