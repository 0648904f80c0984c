package net.minecraft;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's TntEntity: a fuse counted down by its tick, the block it shows, who lit it. */
public class class_1541 extends class_1297 {
    private static final class_2940<Integer> FUSE = class_2945.method_12791(class_1541.class, class_2943.field_13327);
    private static final class_2940<class_2680> BLOCK_STATE = class_2945.method_12791(class_1541.class, class_2943.BLOCK_STATE);

    private @Nullable class_1309 causingEntity;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FUSE, 80);
        // The stand-in has no vanilla TNT block; a primed charge shows the block it sets.
        builder.method_56912(BLOCK_STATE, class_2246.field_10124.method_9564());
    }

    /** getFuse */
    public int method_6969() { return field_6011.method_12789(FUSE); }

    /** setFuse */
    public void method_6967(int fuse) { field_6011.method_12778(FUSE, fuse); }

    /** setBlockState */
    public void method_54455(class_2680 state) { field_6011.method_12778(BLOCK_STATE, state); }

    /** getOwner: who lit it. */
    public @Nullable class_1309 method_6970() { return causingEntity; }

    /** The Ownable owner. */
    public @Nullable class_1297 method_24921() { return method_6970(); }

    @Override
    protected double method_7490() { return 0.04; }

    @Override
    protected void method_5749(class_2487 nbt) {
        method_6967(nbt.method_10550("fuse"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // The fuse is written as an int, unlike the game, which stores it as a short and also
        // saves the block state the charge shows.
        nbt.method_10569("fuse", method_6969());
    }
}
