package net.minecraft;

/** Stand-in for the game's RaycastContext: only which fluids a raycast stops at. */
public class class_3959 {

    /** Stand-in for the game's RaycastContext.FluidHandling: none, sources only, any fluid. */
    public static enum class_242 {
        field_1348, field_1345, field_1347
    }
}
