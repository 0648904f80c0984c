package net.minecraft;

/** Stand-in for the game's VillagerData: a villager's profession and level (its biome type left out). */
public class class_3850 {
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3852 profession, int level) {
        this.profession = profession;
        // Stored as given; the game raises levels below 1 to 1.
        this.level = level;
    }

    /** getProfession */
    public class_3852 method_16924() {
        return profession;
    }

    /** getLevel */
    public int method_16925() {
        return level;
    }

    /** withProfession */
    public class_3850 method_16921(class_3852 profession) {
        return new class_3850(profession, level);
    }
}
