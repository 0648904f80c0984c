package net.minecraft;

import java.net.URI;
import java.util.function.Consumer;

/** Stand-in for the game's ConfirmLinkScreen: Open or Cancel before a link opens. */
public class class_407 extends class_437 {
    private final Consumer<Boolean> callback;
    private final String link;

    public class_407(Consumer<Boolean> callback, String link) {
        super(class_2561.method_43471("chat.link.confirmTrusted"));
        this.callback = callback;
        this.link = link;
    }

    /** Asks, opens the link in the browser when confirmed, then goes back to parent. */
    public static void method_49623(class_437 parent, String url) {
        class_310 client = class_310.method_1551();
        client.method_1507(new class_407(confirmed -> {
            if (confirmed) class_156.method_668().method_673(URI.create(url));
            client.method_1507(parent);
        }, url));
    }

    @Override
    protected void method_25426() {
        // Only Open and Cancel are added; the game's link screen also has a button that copies the
        // link to the clipboard.
        method_37063(class_4185.method_46430(class_2561.method_43471("chat.link.open"), b -> callback.accept(true))
                .method_46434(field_22789 / 2 - 155, field_22790 / 6 + 96, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.CANCEL, b -> callback.accept(false))
                .method_46434(field_22789 / 2 + 5, field_22790 / 6 + 96, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470(link), field_22789 / 2, 90, 0xFFFFFFFF);
    }

    /** Escape answers no. */
    @Override
    public void method_25419() {
        callback.accept(false);
    }
}
