package net.minecraft;

/** Stand-in for the game's EntityModelLayers, with the one vanilla model the mod borrows. */
public class class_5602 {
    public static final class_5601 field_27609 = new class_5601(class_2960.method_60656("leash_knot"), "main");

    /** The model data of a layer; the stand-in knows the leash knot's 6x8x6 block only. */
    static class_5607 model(class_5601 layer) {
        if (layer != field_27609) throw new IllegalArgumentException("No model for layer " + layer);
        class_5609 data = new class_5609();
        data.method_32111().method_32117("knot",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3, -8, -3, 6, 8, 6),
                class_5603.field_27701);
        return class_5607.method_32110(data, 32, 32);
    }
}
