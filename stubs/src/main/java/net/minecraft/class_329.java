package net.minecraft;

/** Stand-in for the game's InGameHud: the stand-in draws no vanilla HUD element but the subtitles' upkeep. */
public class class_329 {
    private final class_310 client;
    private final class_359 field_2027;

    public class_329(class_310 client) {
        this.client = client;
        this.field_2027 = new class_359(client);
    }

    class_359 subtitles() {
        return field_2027;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            field_2027.method_1957(context);
        }
    }
}
