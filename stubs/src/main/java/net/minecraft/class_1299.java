package net.minecraft;

/**
 * Stand-in for the game's EntityType: a factory and the entity's size. The vanilla
 * types are the few the stand-in's flow creates (items, leash knots, frames, boats, cows, villagers, players).
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6F, 1.8F).method_55687(1.62F));
    public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_55687(0.2125F));
    public static final class_1299<class_1532> field_6138 = register("leash_knot", class_1300.<class_1532>method_5903(class_1532::new, class_1311.field_17715).method_17687(0.375F, 0.5F).method_55687(0.0625F));
    public static final class_1299<class_1533> field_6043 = register("item_frame", class_1300.<class_1533>method_5903(class_1533::new, class_1311.field_17715).method_17687(0.5F, 0.5F).method_55687(0.0F));
    public static final class_1299<class_1533> field_28401 = register("glow_item_frame", class_1300.<class_1533>method_5903(class_1533::new, class_1311.field_17715).method_17687(0.5F, 0.5F).method_55687(0.0F));
    public static final class_1299<class_1690> field_6121 = register("boat", class_1300.<class_1690>method_5903(class_1690::new, class_1311.field_17715).method_17687(1.375F, 0.5625F).method_55687(0.5625F));
    public static final class_1299<class_1430> field_6085 = register("cow", class_1300.<class_1430>method_5903(class_1430::new, class_1311.field_17715).method_17687(0.9F, 1.4F).method_55687(1.3F));
    public static final class_1299<class_1646> field_6077 = register("villager", class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F).method_55687(1.62F));

    private final class_4049<T> factory;
    private final float width, height, eyeHeight;

    private class_1299(class_1300<T> b) {
        this.factory = b.factory;
        this.width = b.width;
        this.height = b.height;
        this.eyeHeight = Float.isNaN(b.eyeHeight) ? b.height * 0.85F : b.eyeHeight;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    /** create: a new entity of this type in {@code world}, or null for a type without a factory. */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public float width() { return width; }

    public float height() { return height; }

    public float eyeHeight() { return eyeHeight; }

    /** getTranslationKey */
    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName */
    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    /** Stand-in for the game's EntityType.EntityFactory. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Stand-in for the game's EntityType.Builder. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F, height = 1.8F, eyeHeight = Float.NaN;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** create */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            // The spawn group is dropped here, unlike the game's Builder, which keeps it for the
            // built type's spawn group.
            return new class_1300<>(factory);
        }

        /** dimensions */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** eyeHeight */
        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** makeFireImmune: the stand-in has no fire. */
        public class_1300<T> method_19947() {
            return this;
        }

        /** maxTrackingRange: the stand-in's tracker syncs every entity to the one client. */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /** trackingTickInterval: the stand-in's tracker syncs every tick. */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        /** build: the id is the game's data-fixer name; the registry gives the type its id. */
        public class_1299<T> method_5905(String id) {
            return new class_1299<>(this);
        }
    }
}
