package net.minecraft;

/** Stand-in for the game's RegistryKeys. */
public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_4158>> field_41212 = class_5321.method_29180(class_2960.method_60656("point_of_interest_type"));
    public static final class_5321<class_2378<class_3785>> field_41249 = class_5321.method_29180(class_2960.method_60656("worldgen/template_pool"));
}
