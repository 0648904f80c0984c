package net.minecraft;

/** Stand-in for the game's SoundEvents: the vanilla sounds the mod names, registered under their vanilla ids. */
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click");
    public static final class_6880.class_6883<class_3414> field_15152 = reference("entity.generic.explode");
    public static final class_3414 field_14548 = register("entity.skeleton.step");
    public static final class_3414 field_14628 = register("block.wool.hit");
    public static final class_3414 field_14798 = register("block.gravel.step");
    public static final class_3414 field_14833 = register("block.anvil.land");
    public static final class_3414 field_14846 = register("item.hoe.till");
    public static final class_3414 field_14897 = register("entity.armor_stand.hit");
    public static final class_3414 field_14904 = register("entity.player.death");
    public static final class_3414 field_14956 = register("entity.lightning_bolt.impact");
    public static final class_3414 field_14970 = register("entity.blaze.shoot");
    public static final class_3414 field_14978 = register("block.brewing_stand.brew");
    public static final class_3414 field_14993 = register("block.fire.ambient");
    public static final class_3414 field_15012 = register("entity.snowball.throw");
    public static final class_3414 field_15013 = register("item.firecharge.use");
    public static final class_3414 field_15062 = register("entity.leash_knot.place");
    public static final class_3414 field_15079 = register("entity.tnt.primed");
    public static final class_3414 field_15102 = register("block.fire.extinguish");
    public static final class_3414 field_15184 = register("entity.leash_knot.break");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_15231 = register("entity.ghast.shoot");
    public static final class_3414 field_15236 = register("entity.wither.break_block");
    public static final class_3414 field_17481 = register("item.book.page_turn");
    public static final class_3414 field_20613 = register("entity.generic.drink");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> reference(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
