package edu.elrotor.menu;

import edu.elrotor.data.ChemData;
import edu.elrotor.data.Chemistry;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduMenus;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;
import net.minecraft.class_3915;

/**
 * Element construction. Three synced data slots hold the chosen
 * proton/neutron/electron counts; the element they spell is shown live in the
 * output slot. get()/max() take the same indices on both sides, so the client
 * can draw sliders from the synced values alone.
 */
public class ElementConstructorMenu extends class_1703 {

    public static final int PROTONS = 0;
    public static final int NEUTRONS = 1;
    public static final int ELECTRONS = 2;

    public static final int OUTPUT_X = 212;
    public static final int OUTPUT_Y = 90;
    /** Where the standard player inventory slots start. */
    public static final int INV_X = 84;
    public static final int INV_Y = 139;

    private final class_3914 access;
    private final class_1657 player;

    /**
     * Synced values, registered at the end of the constructor in proton, neutron, electron order.
     */
    private final class_3915 protons = class_3915.method_17403();
    private final class_3915 neutrons = class_3915.method_17403();
    private final class_3915 electrons = class_3915.method_17403();

    private final class_1277 output = new class_1277(1);
    private final class_1735 outputSlot;
    private boolean updating;

    public ElementConstructorMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, class_3914.field_17304);
    }

    public ElementConstructorMenu(int containerId, class_1661 inventory, class_3914 access) {
        super(EduMenus.ELEMENT_CONSTRUCTOR, containerId);
        this.access = access;
        this.player = inventory.field_7546;

        // Slot 0 mirrors the live construction. It also accepts any item with an atomic number,
        // and that item sets the sliders.
        this.outputSlot = method_7621(new class_1735(output, 0, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return Chemistry.atomicNumber(stack) > 0;
            }

            @Override
            public void method_7668() {
                super.method_7668();
                // Every change to the slot passes through onOutputChanged, which tells a player's
                // insert apart from the menu's own writes.
                ElementConstructorMenu.this.onOutputChanged();
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                super.method_7667(player, stack);
                player.method_37908().method_8396(null, player.method_24515(),
                        class_3417.field_15197, class_3419.field_15248, 0.3F, 1.6F);
                // Rebuilding after the take puts a fresh item back, so the built element can be
                // taken again.
                ElementConstructorMenu.this.refreshOutput();
            }
        });

        addStandardInventorySlots(inventory, INV_X, INV_Y);

        method_17362(protons);
        method_17362(neutrons);
        method_17362(electrons);
    }

    // ---- slider field access (usable from both sides) -------------------------

    public int get(int index) {
        return switch (index) {
            case PROTONS -> protons.method_17407();
            case NEUTRONS -> neutrons.method_17407();
            // Any index other than 0 or 1 reads electrons.
            default -> electrons.method_17407();
        };
    }

    /** Upper slider bound for each particle kind. */
    public static int max(int index) {
        return switch (index) {
            case NEUTRONS -> Chemistry.MAX_NEUTRONS;
            // Protons and electrons top out at 118, neutrons at 180.
            default -> Chemistry.MAX_PROTONS;
        };
    }

    /** Encodes a slider move as a menu button id: index * 1000 + value. */
    public static int buttonId(int index, int value) {
        // Values stay below 1000, so both parts decode cleanly. For example, neutrons at 30 give
        // 1030.
        return index * 1000 + value;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        int index = id / 1000;
        int value = id % 1000;
        // Java's % keeps the dividend's sign, so id -5 gives index 0 and value -5, which is
        // rejected here.
        if (index < PROTONS || index > ELECTRONS || value < 0) {
            return false;
        }
        value = Math.min(value, max(index)); // tampered packets can't exceed the limits
        switch (index) {
            case PROTONS -> protons.method_17404(value);
            case NEUTRONS -> neutrons.method_17404(value);
            default -> electrons.method_17404(value);
        }
        refreshOutput();
        return true;
    }

    // ---- construction logic (server authoritative) ----------------------------

    /** The element spelled by the sliders (0 if none). */
    public int currentElement() {
        return Chemistry.construct(protons.method_17407(), neutrons.method_17407(), electrons.method_17407());
    }

    public boolean isIsotope() {
        int z = currentElement();
        // Only a built element whose neutron count differs from Chemistry.mainNeutrons counts as
        // an isotope.
        return z > 0 && neutrons.method_17407() != Chemistry.mainNeutrons(z);
    }

    private void refreshOutput() {
        // Server only; the client receives the output through sync.
        if (player.method_37908().method_8608()) {
            return;
        }
        // Keeps onOutputChanged from treating this write as a player's insert.
        updating = true;
        int z = currentElement();
        // EduItems.ELEMENTS is indexed by atomic number.
        output.method_5447(0, z > 0 ? new class_1799(EduItems.ELEMENTS[z]) : class_1799.field_8037);
        updating = false;
        method_7623();
    }

    private void onOutputChanged() {
        if (updating || player.method_37908().method_8608()) {
            return;
        }
        class_1799 placed = output.method_5438(0);
        int z = Chemistry.atomicNumber(placed);
        if (z <= 0) {
            return; // a cleared slot, not a construction
        }
        if (placed.method_7947() == 1 && currentElement() == z) {
            return; // the slot mirror of the live construction
        }
        // an element was put into the slot: set the sliders to it and hand the item back
        protons.method_17404(z);
        electrons.method_17404(z);
        neutrons.method_17404(Chemistry.mainNeutrons(z));
        // The sliders are set before the slot is cleared, so the refresh below rebuilds the
        // preview from them. For example, three items of element 6 go back to the player and the
        // slot shows one new item.
        updating = true;
        output.method_5447(0, class_1799.field_8037);
        updating = false;
        player.method_31548().method_7398(placed);
        refreshOutput();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();

        if (index == 0) {
            // hand out a full stack of the built element
            if (!method_7616(stack.method_46651(stack.method_7914()), 1, 37, true)) {
                return class_1799.field_8037;
            }
            // Only a copy sized to the max stack is inserted. The slot's own item stays as the
            // preview and is then rebuilt.
            refreshOutput();
            // Returning empty keeps the shift-click from repeating on the refilled slot.
            return class_1799.field_8037;
        }

        // put one of the shift-clicked element into the output slot
        if (Chemistry.atomicNumber(stack) > 0 && !outputSlot.method_7681()) {
            // The output is empty only when the sliders spell no element, so only then can a
            // shift-click feed it.
            class_1799 atom = stack.method_7971(1);
            outputSlot.method_7673(atom);           // refresh fires via the output slot's change hook
            slot.method_7668();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        output.method_5447(0, class_1799.field_8037); // preview copy is never extracted
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, EduBlocks.ELEMENT_CONSTRUCTOR);
    }

    public static String symbol(int atomicNumber) {
        // Negative numbers and numbers past the table show "?".
        return atomicNumber >= 0 && atomicNumber < ChemData.SYMBOLS.length
                ? ChemData.SYMBOLS[atomicNumber]
                : "?";
    }

    private void addStandardInventorySlots(class_1661 inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory 9–35, then the hotbar 0–8. These become menu slots 1–36, matching
                // the shift-click range 1 to 37.
                method_7621(new class_1735(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, left + col * 18, top + 58));
        }
    }
}
