package net.minecraft;

/** Stand-in for the game's Positioner: how a child sits in its layout cell. */
public interface class_7847 {
    class_7847 method_46467();

    /** The horizontal alignment, 0 left .. 1 right. */
    float alignX();

    static class_7847 create() {
        return new Impl();
    }

    /** Stand-in for the game's Positioner.Impl. */
    final class Impl implements class_7847 {
        private float alignX;

        @Override
        public class_7847 method_46467() {
            alignX = 0.5F;
            return this;
        }

        @Override
        public float alignX() {
            return alignX;
        }
    }
}
