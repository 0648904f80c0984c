package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** Stand-in for the game's Frustum: the camera's view volume (70 degree field of view). */
public class class_4604 {
    private final FrustumIntersection intersection;
    private final double x;
    private final double y;
    private final double z;

    public class_4604(class_4184 camera, float aspect, float farDistance) {
        double yaw = Math.toRadians(camera.method_19330());
        double pitch = Math.toRadians(camera.method_19329());
        // Yaw 0 looks along +z, 90 along -x; positive pitch looks down.
        float fx = (float) (-Math.sin(yaw) * Math.cos(pitch));
        float fy = (float) -Math.sin(pitch);
        float fz = (float) (Math.cos(yaw) * Math.cos(pitch));
        // The view is rebuilt from the camera's yaw and pitch alone, where the game's frustum
        // takes the frame's own projection and view matrices.
        Matrix4f view = new Matrix4f().perspective((float) Math.toRadians(70), aspect, 0.05F, farDistance)
                .lookAlong(fx, fy, fz, 0, 1, 0);
        this.intersection = new FrustumIntersection(view);
        class_243 pos = camera.method_19326();
        this.x = pos.field_1352;
        this.y = pos.field_1351;
        this.z = pos.field_1350;
    }

    public boolean method_23093(class_238 box) {
        return intersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y),
                (float) (box.field_1321 - z), (float) (box.field_1320 - x), (float) (box.field_1325 - y),
                (float) (box.field_1324 - z));
    }
}
