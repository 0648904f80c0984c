package edu.elrotor.block;

import edu.elrotor.registry.EduBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Stores a board's text and lock state. Size and face orientation are block-state. */
public class ChalkboardBlockEntity extends class_2586 {
    /** Hard cap on the stored text. */
    public static final int MAX_LENGTH = 1000;

    private String text = "";
    private boolean locked;
    /**
     * True when a world builder placed this board; such boards can't be broken by other players.
     */
    private boolean builderPlaced;

    public ChalkboardBlockEntity(class_2338 pos, class_2680 state) {
        super(EduBlockEntities.CHALKBOARD, pos, state);
    }

    public String getText() { return text; }

    public boolean isLocked() { return locked; }

    public boolean isBuilderPlaced() { return builderPlaced; }

    /** Marks or clears the builder-protection flag; persisted with the block entity NBT. */
    public void setBuilderPlaced(boolean placed) {
        this.builderPlaced = placed;
        this.method_5431();
    }

    /** The size of the chalkboard. */
    public ChalkboardBlock.Size size() {
        // Falls back to SLATE when the current state is not a chalkboard block.
        return method_11010().method_26204() instanceof ChalkboardBlock block ? block.size : ChalkboardBlock.Size.SLATE;
    }

    /** Replaces the text and lock state, persists, and re-syncs to clients. */
    public void update(String newText, boolean isLocked) {
        // Text beyond the cap is cut off, so 1200 characters keep only the first 1000.
        this.text = newText.length() > MAX_LENGTH ? newText.substring(0, MAX_LENGTH) : newText;
        this.locked = isLocked;
        this.method_5431();
        // No world is set before the entity is placed, and then the update is saved without a
        // client sync.
        if (this.field_11863 != null) {
            // Old and new state are the same, so this only notifies listeners and triggers the
            // sync packet.
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.text = nbt.method_10558("text");
        this.locked = nbt.method_10577("locked");
        // boards saved without the flag count as builder-placed
        this.builderPlaced = !nbt.method_10545("builder_placed") || nbt.method_10577("builder_placed");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("text", this.text);
        nbt.method_10556("locked", this.locked);
        nbt.method_10556("builder_placed", this.builderPlaced);
    }

    // sync data

    /**
     * Builds the server → client packet that delivers this board's NBT payload whenever the
     * server notifies listeners of an update.
     */
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Initial chunk data carries the same saved fields, so clients see text and lock state on
        // load.
        return this.method_58692(registryLookup);
    }
}
