package net.minecraft;

/** Stand-in for the game's ThrownItemEntity: a thrown item that flies under light gravity and drag. */
public abstract class class_3857 extends class_1676 implements class_3856 {
    private static final class_2940<class_1799> ITEM = class_2945.method_12791(class_3857.class, class_2943.field_13322);

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    /** Thrown by {@code owner}, from just below its eyes. */
    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        method_7432(owner);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(ITEM, new class_1799(method_16942()));
    }

    /** getDefaultItem */
    protected abstract class_1792 method_16942();

    /** setItem */
    public void method_16940(class_1799 stack) {
        field_6011.method_12778(ITEM, stack.method_46651(1));
    }

    @Override
    public class_1799 method_7495() {
        return field_6011.method_12789(ITEM);
    }

    @Override
    protected double method_7490() {
        return 0.03;
    }

    /** tick: hit what lies ahead, then fly on, slowed by drag (more in water) and pulled by gravity. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_239 hit = standin$collision();
        if (hit != null) method_7488(hit);
        if (method_31481()) return;
        class_243 v = method_18798();
        class_243 next = method_19538().method_1019(v);
        method_18799(v.method_1021(method_5799() ? 0.8 : 0.99));
        method_56990();
        // Unlike the game, no rotation update and no bubble particles in water.
        method_33574(next);
    }
}
