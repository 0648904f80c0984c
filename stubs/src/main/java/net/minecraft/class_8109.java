package net.minecraft;

/** Stand-in for the game's DamageSources: the damage sources the mod asks a world for. */
public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282("player", attacker, attacker);
    }

    public class_1282 method_48830() {
        return new class_1282("generic", null, null);
    }
}
