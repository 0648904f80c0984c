package net.minecraft;

/** Stand-in for the game's HandledScreen: a menu's slots on a panel. */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2776;
    protected int field_2800;
    /** The slot under the mouse in the last frame. */
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    // ---- drawing ------------------------------------------------------------------------------

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Background and widgets, then the slots and the labels relative to the panel. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            method_2385(context, slot);
            if (isOver(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16,
                        0x80FFFFFF);
            }
        }
        // The stack on the cursor is not drawn, unlike the game's handled screen, which draws it
        // at the mouse after the slots.
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected void method_2385(class_332 context, class_1735 slot) {
        class_1799 stack = slot.method_7677();
        context.method_51427(stack, slot.field_7873, slot.field_7872);
        context.method_51431(field_22793, stack, slot.field_7873, slot.field_7872);
    }

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    /** The tooltip of the stack under the mouse. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2787 != null && field_2787.method_7681()) {
            context.method_51434(field_22793, method_25408(field_22787, field_2787.method_7677()), mouseX, mouseY);
        }
    }

    // ---- slots and clicks ---------------------------------------------------------------------

    /** The screen point over the centre of the menu slot with that index (where the harness clicks). */
    public double[] standin$slotCenter(int index) {
        class_1735 slot = field_2797.field_7761.get(index);
        return new double[] {field_2776 + slot.field_7873 + 8, field_2800 + slot.field_7872 + 8};
    }

    private boolean isOver(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776;
        double y = mouseY - field_2800;
        return x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    /**
     * Widgets first; then a slot click (shift: quick move) or a click outside the panel (slot
     * -999: drops the cursor stack) goes to the interaction manager.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = null;
        for (class_1735 s : field_2797.field_7761) {
            if (isOver(s, mouseX, mouseY)) slot = s;
        }
        boolean outside = slot == null && method_2381(mouseX, mouseY, field_2776, field_2800, button);
        if (slot == null && !outside) return true;
        int slotId = slot != null ? field_2797.field_7761.indexOf(slot) : -999;
        // Only pickup and quick move are chosen; the game's handled screen also sends pick-up-all
        // on a double click, clone on a middle click in creative and quick-craft while dragging.
        class_1713 action = slot != null && method_25442() ? class_1713.field_7794 : class_1713.field_7790;
        method_2383(slot, slotId, button, action);
        return true;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 action) {
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, action, field_22787.field_1724);
    }

    @Override
    public final void method_25393() {
        if (field_22787.field_1724.method_5805()) method_37432();
        else field_22787.field_1724.method_7346();
    }

    protected void method_37432() {
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    @Override
    public void method_25432() {
        if (field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }
}
