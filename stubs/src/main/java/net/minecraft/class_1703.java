package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's ScreenHandler: slots, tracked int properties, the cursor stack, and
 * the sync of changed slots/properties/cursor through a {@link Syncer} (set on the server handler).
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3915> properties = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<Integer> trackedValues = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;
    private class_1799 trackedCursor = class_1799.field_8037;
    private Syncer syncer;

    /** Receives the server handler's changes; the stand-in's plumbing copies them to the client handler. */
    public interface Syncer {
        void slot(class_1703 handler, int slot, class_1799 stack);

        void property(class_1703 handler, int index, int value);

        void cursor(class_1703 handler, class_1799 stack);
    }

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    /** The player's 27 inventory slots from (x, y), then the hotbar 58 below, as the game's menus lay them out. */
    protected void standin$playerSlots(class_1661 playerInventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, x + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, x + col * 18, y + 58));
        }
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        trackedValues.add(0);
        return property;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    public void method_7595(class_1657 player) {
        // The cursor always returns to the inventory here; the game drops it instead when the
        // player is dead or disconnected.
        if (player instanceof class_3222 && !cursor.method_7960()) {
            player.method_31548().method_7398(cursor);
            cursor = class_1799.field_8037;
        }
    }

    /** Gives every stack of {@code inventory} back to the player (dropped where it doesn't fit). */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        // Stacks are given back on either side, alive or not; the game drops them for a dead or
        // disconnected player and gives them back only on the server.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (!stack.method_7960()) {
                player.method_31548().method_7398(stack);
            }
        }
    }

    /** Whether the block at the context's position is still {@code block} and within reach. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0,
                true);
    }

    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    /** The cursor stack (the client's, sent with its clicks). */
    public class_1799 standin$cursor() {
        return cursor;
    }

    /**
     * The click packet on the server: the slots the client's own run of the click changed, and its
     * cursor, as the client now shows them. They become what the client is known to have (the
     * game's previous tracked stacks), so the next sync sends back each that differs here.
     */
    public void standin$clientShows(Map<Integer, class_1799> slots, class_1799 clientCursor) {
        slots.forEach(trackedStacks::set);
        trackedCursor = clientCursor;
    }

    /** Client side of the sync: a slot's stack as the server has it. */
    public void method_7619(int slot, int revision, class_1799 stack) {
        // The revision is ignored; the game stores it as the handler's revision.
        method_7611(slot).method_53512(stack);
    }

    /** Client side of the sync: a tracked property's value as the server has it. */
    public void method_7606(int index, int value) {
        properties.get(index).method_17404(value);
    }

    public void standin$setSyncer(Syncer syncer) {
        this.syncer = syncer;
    }

    /** Sends every slot, the cursor and every property, changed or not (on open). */
    public void method_34252() {
        sync(true);
    }

    /** Sends what changed since the last call: slot stacks, properties and the cursor. */
    public void method_7623() {
        sync(false);
    }

    private void sync(boolean all) {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (all || !same(trackedStacks.get(i), stack)) {
                trackedStacks.set(i, stack.method_7972());
                if (syncer != null) {
                    syncer.slot(this, i, stack.method_7972());
                }
            }
        }
        for (int i = 0; i < properties.size(); i++) {
            int value = properties.get(i).method_17407();
            if (all || trackedValues.get(i) != value) {
                trackedValues.set(i, value);
                if (syncer != null) {
                    syncer.property(this, i, value);
                }
            }
        }
        if (all || !same(trackedCursor, cursor)) {
            trackedCursor = cursor.method_7972();
            if (syncer != null) {
                syncer.cursor(this, cursor.method_7972());
            }
        }
    }

    private static boolean same(class_1799 a, class_1799 b) {
        return a.method_7960() ? b.method_7960()
                : !b.method_7960() && a.method_7947() == b.method_7947() && class_1799.method_31577(a, b);
    }

    /** Moves {@code stack} into slots [start, end): first onto equal stacks, then into an empty slot. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 there = slot.method_7677();
                if (!there.method_7960() && class_1799.method_31577(stack, there)) {
                    int max = slot.method_7676(there);
                    int total = there.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0);
                        there.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (there.method_7947() < max) {
                        stack.method_7934(max - there.method_7947());
                        there.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (!slot.method_7681() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /**
     * A click on a slot: pickup (button 0 all / 1 half or one; slot -999 drops the cursor), quick
     * move (shift-click, repeated while the slot refills with the same item) or throw.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Only pickup, quick move and throw are handled; drag, number-key swap, clone and
        // double-click collect do nothing here, unlike the game. Any button but 0 acts as a right
        // click, whereas the game ignores pickup and quick move with buttons other than 0 and 1.
        switch (action) {
            case field_7790 -> pickup(slotIndex, button, player);
            case field_7794 -> {
                if (slotIndex < 0) {
                    return;
                }
                class_1735 slot = field_7761.get(slotIndex);
                if (!slot.method_7674(player)) {
                    return;
                }
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && slot.method_7677().method_31574(moved.method_7909())) {
                    moved = method_7601(player, slotIndex);
                }
            }
            case field_7795 -> {
                if (slotIndex < 0 || !cursor.method_7960()) {
                    return;
                }
                class_1735 slot = field_7761.get(slotIndex);
                int count = button == 0 ? 1 : slot.method_7677().method_7947();
                class_1799 thrown = slot.takeStackRange(count, Integer.MAX_VALUE, player);
                if (!thrown.method_7960()) {
                    player.method_7328(thrown, true);
                }
            }
        }
    }

    private void pickup(int slotIndex, int button, class_1657 player) {
        boolean left = button == 0;
        if (slotIndex == -999) {
            if (!cursor.method_7960()) {
                player.method_7328(left ? cursor : cursor.method_7971(1), true);
                if (left) {
                    cursor = class_1799.field_8037;
                }
            }
            return;
        }
        if (slotIndex < 0) {
            return;
        }
        // Item click behaviour such as a bundle's is skipped here; the game lets the slot's and
        // the cursor's items handle the click first.
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            if (!cursor.method_7960()) {
                cursor = slot.insertStack(cursor, left ? cursor.method_7947() : 1);
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int count = left ? stack.method_7947() : (stack.method_7947() + 1) / 2;
                slot.tryTakeStackRange(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    cursor = taken;
                    slot.method_7667(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(stack, cursor)) {
                    cursor = slot.insertStack(cursor, left ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    class_1799 held = cursor;
                    cursor = stack;
                    slot.method_7673(held);
                }
            } else if (class_1799.method_31577(stack, cursor)) {
                int room = cursor.method_7914() - cursor.method_7947();
                slot.tryTakeStackRange(stack.method_7947(), room, player).ifPresent(taken -> {
                    cursor.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                });
            }
        }
        slot.method_7668();
    }
}
