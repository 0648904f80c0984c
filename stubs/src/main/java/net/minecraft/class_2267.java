package net.minecraft;

/** Stand-in for the game's PosArgument: three parsed coordinates, resolved against a command source. */
public interface class_2267 {
    /** toAbsolutePos */
    class_243 method_9708(class_2168 source);

    /** toAbsoluteBlockPos */
    default class_2338 method_9704(class_2168 source) {
        return class_2338.method_49638(method_9708(source));
    }
}
