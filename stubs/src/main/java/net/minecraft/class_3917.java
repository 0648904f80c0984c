package net.minecraft;

/** Stand-in for the game's ScreenHandlerType: the factory that builds a menu on the client. */
public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17326 = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60656("generic_9x3"),
            new class_3917<>((syncId, inventory) -> new class_1707(class_3917.field_17326, syncId, inventory, new class_1277(27), 3),
                    class_7701.field_40182));
    public static final class_3917<class_1708> field_17332 = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60656("brewing_stand"), new class_3917<>(class_1708::new, class_7701.field_40182));
    public static final class_3917<class_1714> field_17333 = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60656("crafting"), new class_3917<>(class_1714::new, class_7701.field_40182));
    public static final class_3917<class_1728> field_17340 = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60656("merchant"), new class_3917<>(class_1728::new, class_7701.field_40182));

    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory, class_7699 features) {
        // The feature set is dropped here; the game keeps it as the type's required features.
        this.factory = factory;
    }

    /** Builds the client's handler for a menu the server opened. */
    public T method_17434(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    /** Stand-in for the game's ScreenHandlerType.Factory. */
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
