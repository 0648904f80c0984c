package net.minecraft;

/**
 * Stand-in for the game's Items: the vanilla items the mod and its data name, and nether wart (a
 * plain item here, for brewing), registered under their vanilla ids. One line per item:
 * {@code item("id")}, {@code item("id", settings)}, {@code item("id", new SomeItem(settings))} or
 * {@code block(class_2246.field_X)} for a block's item.
 */
public class class_1802 {
    /** Air: a plain item in the game (AirBlockItem is no BlockItem); air blocks give it as their item. */
    public static final class_1792 field_8162 = item("air");
    /**
     * A plain item here, where the game's potion has its own drinkable item type.
     */
    public static final class_1792 field_8574 = item("potion", settings().method_7889(1));
    public static final class_1792 field_8469 = item("glass_bottle", new class_1754(settings()));
    public static final class_1792 field_8204 = item("filled_map");
    public static final class_1792 field_8143 = item("item_frame", new class_1795(class_1299.field_6043, settings()));
    /**
     * Like the armor below, a plain damageable item here, not one of the game's tool classes.
     */
    public static final class_1792 field_8556 = item("diamond_axe", settings().method_7895(1561));
    public static final class_1792 field_8250 = item("diamond_shovel", settings().method_7895(1561));
    public static final class_1792 field_8527 = item("diamond_hoe", new class_1794(settings().method_7895(1561)));
    public static final class_1792 field_8377 = item("diamond_pickaxe", settings().method_7895(1561));
    /**
     * Hanging roots, sand, gravel, glass, the stones, ice and the log are plain items here, so
     * fromBlock never gives them; in the game they are block items.
     */
    public static final class_1792 field_28656 = item("hanging_roots");
    public static final class_1792 field_8267 = item("leather_helmet", settings().method_7895(55));
    public static final class_1792 field_8577 = item("leather_chestplate", settings().method_7895(80));
    public static final class_1792 field_8570 = item("leather_leggings", settings().method_7895(75));
    public static final class_1792 field_8370 = item("leather_boots", settings().method_7895(65));
    public static final class_1792 field_18138 = item("leather_horse_armor", settings().method_7889(1));
    public static final class_1792 field_8884 = item("flint_and_steel", settings().method_7895(64));
    public static final class_1792 field_8814 = item("fire_charge");
    public static final class_1792 field_8665 = item("charcoal");
    public static final class_1792 field_8794 = item("ink_sac");
    public static final class_1792 field_8479 = item("sugar");
    public static final class_1792 field_8719 = item("lead", new class_1804(settings()));
    public static final class_1792 field_8448 = item("name_tag");
    public static final class_1792 field_8868 = item("shears", settings().method_7895(238));
    public static final class_1792 field_8550 = item("bucket", settings().method_7889(16));
    public static final class_1792 field_8360 = item("written_book", settings().method_7889(16));
    public static final class_1792 field_8674 = item("writable_book", settings().method_7889(1));
    public static final class_1792 field_8449 = item("ender_eye");
    public static final class_1792 field_8102 = item("bow", new class_1753(settings().method_7895(384)));
    public static final class_1792 field_8107 = item("arrow", new class_1744(settings()));
    public static final class_1792 field_8858 = item("sand");
    public static final class_1792 field_8713 = item("coal");
    public static final class_1792 field_8687 = item("emerald");
    public static final class_1792 field_8155 = item("quartz");
    public static final class_1792 field_8183 = item("blaze_powder");
    public static final class_1792 field_8790 = item("nether_wart");
    public static final class_1792 field_8861 = item("wheat");
    public static final class_1792 field_8110 = item("gravel");
    public static final class_1792 field_8145 = item("flint");
    public static final class_1792 field_8280 = item("glass");
    public static final class_1792 field_8696 = item("clay_ball");
    public static final class_1792 field_20394 = item("granite");
    public static final class_1792 field_20401 = item("diorite");
    public static final class_1792 field_27020 = item("calcite");
    public static final class_1792 field_8606 = item("bone");
    /**
     * A plain item, not class_1752, so using it on a block passes; in the game bone meal is that
     * item type.
     */
    public static final class_1792 field_8324 = item("bone_meal");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8620 = item("iron_ingot");
    public static final class_1792 field_8695 = item("gold_ingot");
    public static final class_1792 field_8426 = item("ice");
    public static final class_1792 field_8543 = item("snowball", settings().method_7889(16));
    public static final class_1792 field_8705 = item("water_bucket", settings().method_7889(1));
    public static final class_1792 field_20417 = item("honey_bottle", settings().method_7889(16));
    public static final class_1792 field_8583 = item("oak_log");
    public static final class_1792 field_8407 = item("paper");
    public static final class_1792 field_8054 = item("gunpowder");
    public static final class_1792 field_20391 = block(class_2246.STONE);

    private static class_1792.class_1793 settings() {
        return new class_1792.class_1793();
    }

    private static class_1792 item(String id) {
        return item(id, settings());
    }

    private static class_1792 item(String id, class_1792.class_1793 settings) {
        return item(id, new class_1792(settings));
    }

    private static class_1792 item(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }

    /** The block's item, registered under the block's id. */
    private static class_1792 block(class_2248 block) {
        class_1747 item = new class_1747(block, settings());
        item.method_7713(class_1792.field_8003, item);
        return item(class_7923.field_41175.method_10221(block).method_12832(), item);
    }
}
