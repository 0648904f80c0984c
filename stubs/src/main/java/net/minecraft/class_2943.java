package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's TrackedDataHandlerRegistry: the value types tracked data can hold. */
public class class_2943 {
    public static final class_2941<Boolean> field_13323 = class_2941.immutable();
    public static final class_2941<Integer> field_13327 = class_2941.immutable();
    public static final class_2941<Float> field_13320 = class_2941.immutable();
    public static final class_2941<String> field_13326 = class_2941.immutable();
    public static final class_2941<Optional<class_2561>> field_13325 = class_2941.immutable();
    public static final class_2941<class_1799> field_13322 = class_1799::method_7972;
    public static final class_2941<Optional<class_2338>> field_13315 = class_2941.immutable();
    public static final class_2941<class_2680> BLOCK_STATE = class_2941.immutable();
}
