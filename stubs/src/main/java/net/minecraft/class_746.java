package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's ClientPlayerEntity: the client's own player. The stand-in copies the
 * server player's state onto it every server tick (see {@link StandinEntityTracker}).
 */
public class class_746 extends class_1657 {
    protected final class_310 field_3937;
    public final class_634 field_3944;
    private final class_299 recipeBook = new class_299();
    private boolean lastSneaking;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.profile());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
    }

    @Override
    public boolean method_7340() {
        return true;
    }

    @Override
    public boolean method_7325() {
        return field_3937.field_1761 != null && field_3937.field_1761.method_2920() == class_1934.field_9219;
    }

    /** getRecipeBook */
    public class_299 method_3130() {
        return recipeBook;
    }

    /** sendMessage: shown on this client like a message from the server. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_3944.onGameMessage(new class_7439(message, overlay));
    }

    /** sendMessage(Text): a chat line on this client. */
    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /**
     * tick: the player sneaks while the sneak key is held, and the server learns each change (the
     * game's client command packet, press or release of the shift key).
     */
    @Override
    public void method_5773() {
        super.method_5773();
        // The key is read directly here; the game reads sneaking through the player's movement
        // input.
        boolean sneaking = field_3937.field_1690.field_1832.method_1434();
        if (sneaking != lastSneaking) {
            lastSneaking = sneaking;
            method_5660(sneaking);
            class_3222 serverPlayer = standin$serverPlayer();
            // The game reports the change with a client command packet; here the server player's
            // flag is set on the server thread.
            if (serverPlayer != null) serverPlayer.field_13995.execute(() -> serverPlayer.method_5660(sneaking));
        }
    }

    /** closeHandledScreen: tells the server, then closes the screen ({@link #method_3137}). */
    @Override
    public void method_7346() {
        int syncId = field_7512.field_7763;
        class_3222 serverPlayer = standin$serverPlayer();
        if (serverPlayer != null) {
            serverPlayer.field_13995.execute(() -> {
                if (serverPlayer.field_7512.field_7763 == syncId) serverPlayer.method_14247();
            });
        }
        method_3137();
    }

    /** closeScreen: takes the inventory menu back and closes the screen. */
    public void method_3137() {
        super.method_7346();
        field_3937.method_1507(null);
    }

    /** The server player this client player is, on the integrated server (null without one). */
    class_3222 standin$serverPlayer() {
        MinecraftServer server = field_3937.method_1576();
        return server == null ? null : server.method_3760().method_14602(method_5667());
    }

    /** The per-tick copy from the server player. */
    void standin$copyFrom(class_3222 from) {
        super.standin$copyFrom(from);
        recipeBook.copyFrom(from.method_14253());
    }
}
