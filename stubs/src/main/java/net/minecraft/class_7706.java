package net.minecraft;

/** Stand-in for the game's ItemGroups: the display context the tabs were last built for. */
public class class_7706 {
    /** displayContext; null makes the next update rebuild every tab (EduTabs.refresh sets it). */
    public static class_1761.class_8128 field_42466;

    /**
     * updateDisplayContext (without its arguments: the stand-in's feature set, no operator
     * items): rebuilds every registered tab's entries when there is no context; true when it did.
     */
    public static boolean standin$updateDisplayContext() {
        // Only a null context triggers a rebuild here; the game also rebuilds when the feature set
        // or operator setting changes.
        if (field_42466 != null) return false;
        field_42466 = new class_1761.class_8128(class_7701.field_40182, false);
        for (class_1761 group : class_7923.field_44687) group.method_47306(field_42466);
        return true;
    }
}
