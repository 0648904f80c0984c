package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's GameOptions: key bindings and a few settings, kept in {@code options.txt}. */
public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", 'W', "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 'A', "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 'S', "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 'D', "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", 340, "key.categories.movement");
    public final class_304 field_1867 = new class_304("key.sprint", 341, "key.categories.movement");
    public final class_304 field_1822 = new class_304("key.inventory", 'E', "key.categories.inventory");
    public final class_304 field_1869 = new class_304("key.drop", 'Q', "key.categories.inventory");
    public final class_304 field_1890 = new class_304("key.chat", 'T', "key.categories.multiplayer");
    public final class_304 field_1886 = new class_304("key.attack", "key.mouse.left", "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", "key.mouse.right", "key.categories.gameplay");
    public final class_304 field_1871 = new class_304("key.pickItem", "key.mouse.middle", "key.categories.gameplay");
    public final class_304[] field_1852 = new class_304[9];
    public final class_304[] field_1839;
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Boolean> showSubtitles =
            class_7172.method_41750("options.showSubtitles", value -> null, false, value -> {});
    private final File optionsFile;

    public class_315(class_310 client, File optionsDir) {
        for (int i = 0; i < 9; i++) {
            field_1852[i] = new class_304("key.hotbar." + (i + 1), '1' + i, "key.categories.inventory");
        }
        List<class_304> all = new ArrayList<>(List.of(field_1886, field_1904, field_1894, field_1913, field_1881,
                field_1849, field_1903, field_1832, field_1867, field_1869, field_1822, field_1890, field_1871));
        all.addAll(List.of(field_1852));
        this.field_1839 = all.toArray(new class_304[0]);
        this.optionsFile = new File(optionsDir, "options.txt");
        method_1636();
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

    public class_7172<Boolean> method_42443() {
        return showSubtitles;
    }

    /** Reads {@code options.txt}: {@code key_<binding>:<key name>} lines and {@code showSubtitles}. */
    public void method_1636() {
        if (!optionsFile.exists()) return;
        try {
            // Only key bindings and showSubtitles are read here, and every other line is ignored.
            // The game reads all of its options from this file.
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon);
                String value = line.substring(colon + 1);
                if (name.equals("showSubtitles")) {
                    showSubtitles.method_41748(Boolean.parseBoolean(value));
                }
                for (class_304 key : field_1839) {
                    if (name.equals("key_" + key.method_1431())) key.bind(value);
                }
            }
        } catch (IOException e) {
            // A read failure throws here. The game logs it and keeps the options it already has.
            throw new IllegalStateException("Couldn't read " + optionsFile, e);
        }
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        lines.add("showSubtitles:" + showSubtitles.method_41753());
        for (class_304 key : field_1839) {
            lines.add("key_" + key.method_1431() + ":" + key.method_1428());
        }
        try {
            Files.createDirectories(optionsFile.toPath().getParent());
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A write failure throws here. The game only logs it.
            throw new IllegalStateException("Couldn't write " + optionsFile, e);
        }
    }
}
