package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's NbtHelper: block positions as int arrays of 3. */
public class class_2512 {

    /** fromBlockPos: the position as an int array element. */
    public static int[] method_10692(class_2338 pos) {
        return new int[] {pos.method_10263(), pos.method_10264(), pos.method_10260()};
    }

    /** toBlockPos(nbt, key): the position stored under key, if it is an int array of 3. */
    public static Optional<class_2338> method_10691(class_2487 nbt, String key) {
        int[] a = nbt.method_10561(key);
        return a.length == 3 ? Optional.of(new class_2338(a[0], a[1], a[2])) : Optional.empty();
    }
}
