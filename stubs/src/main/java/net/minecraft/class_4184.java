package net.minecraft;

/** Stand-in for the game's Camera: where a frame is viewed from, following the camera entity's eyes. */
public class class_4184 {
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean thirdPerson;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta) {
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        // Unlike the game, tickDelta, inverseView and third person change nothing: the camera
        // stays at the entity's current eyes.
        this.pos = focusedEntity.method_33571();
        this.yaw = focusedEntity.method_36454();
        this.pitch = focusedEntity.method_36455();
    }

    public class_1297 method_19331() {
        return focusedEntity;
    }

    public boolean method_19333() {
        return thirdPerson;
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}
