package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for the game's LookingPosArgument: "^left ^up ^forward" from the source's position and rotation. */
public class class_2270 implements class_2267 {
    private final double left;
    private final double up;
    private final double forward;

    private class_2270(double left, double up, double forward) {
        this.left = left;
        this.up = up;
        this.forward = forward;
    }

    static class_2270 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double[] values = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    reader.setCursor(start);
                    throw class_2268.error("argument.pos3d.incomplete", reader);
                }
                reader.skip();
            }
            if (!reader.canRead() || reader.peek() != '^') throw class_2268.error("argument.pos.mixed", reader);
            reader.skip();
            values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
        }
        return new class_2270(values[0], values[1], values[2]);
    }

    @Override
    public class_243 method_9708(class_2168 source) {
        // This always starts from the source position, unlike the game, which starts from the
        // source's anchor and so from the eyes after "execute anchored eyes".
        class_243 origin = source.method_9222();
        double pitch = Math.toRadians(source.method_9210().field_1343);
        double yaw = Math.toRadians(source.method_9210().field_1342);
        // The game's facing: yaw 0 looks to +z, yaw 90 to -x; pitch 90 looks down.
        double fx = -Math.sin(yaw) * Math.cos(pitch), fy = -Math.sin(pitch), fz = Math.cos(yaw) * Math.cos(pitch);
        double ux = -Math.sin(yaw) * Math.sin(pitch), uy = Math.cos(pitch), uz = Math.cos(yaw) * Math.sin(pitch);
        // left = up x forward
        double lx = uy * fz - uz * fy, ly = uz * fx - ux * fz, lz = ux * fy - uy * fx;
        return new class_243(origin.field_1352 + lx * left + ux * up + fx * forward,
                origin.field_1351 + ly * left + uy * up + fy * forward,
                origin.field_1350 + lz * left + uz * up + fz * forward);
    }
}
