package net.minecraft;

/** Stand-in for the game's Property: an int a screen handler syncs to the client. */
public abstract class class_3915 {

    /** A property that holds its own value. */
    public static class_3915 method_17403() {
        return new class_3915() {
            private int value;

            @Override
            public int method_17407() {
                return value;
            }

            @Override
            public void method_17404(int value) {
                this.value = value;
            }
        };
    }

    /**
     * Lacks the game's tracking of whether the value changed since the last sync.
     */
    public abstract int method_17407();

    public abstract void method_17404(int value);
}
