package net.minecraft;

import java.util.Collection;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's ServerPlayerEntity: the server's side of a player, with its network
 * handler, interaction manager (game mode), recipe book, menus and chat.
 */
public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    public class_3244 field_13987;
    private final class_3441 recipeBook = new class_3441();
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
        field_13974.method_30118(class_1934.field_9215);
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public MinecraftServer method_5682() {
        return field_13995;
    }

    /** getRecipeBook */
    public class_3441 method_14253() {
        return recipeBook;
    }

    /** unlockRecipes: returns how many were new (a recipe ignored in the recipe book is never added). */
    public int method_7254(Collection<class_8786<?>> recipes) {
        int added = 0;
        for (class_8786<?> recipe : recipes) {
            // Here a new recipe is only added to the book. The game also sends the unlocked
            // recipes to the client and triggers the recipe-unlocked criterion.
            if (!recipeBook.method_14878(recipe) && !recipe.comp_1933().method_8118()) {
                recipeBook.method_14876(recipe);
                added++;
            }
        }
        return added;
    }

    /** lockRecipes: returns how many were taken away. */
    public int method_7333(Collection<class_8786<?>> recipes) {
        int removed = 0;
        for (class_8786<?> recipe : recipes) {
            if (recipeBook.remove(recipe)) removed++;
        }
        return removed;
    }

    @Override
    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9219;
    }

    /** changeGameMode */
    public boolean method_7336(class_1934 gameMode) {
        return field_13974.method_30118(gameMode);
    }

    @Override
    protected int standin$permissionLevel() {
        return field_13995.method_3835(method_7334());
    }

    // === chat: to this player's client ===

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.sendMessage(message, overlay);
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    // === menus ===

    @Override
    public OptionalInt method_17355(@Nullable class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_13987.openScreen(handler, factory.method_5476());
        handler.standin$setSyncer(field_13987);
        handler.method_34252();
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** closeHandledScreen: the server closes the menu and tells the client. */
    @Override
    public void method_7346() {
        field_13987.method_14364(new class_2645(field_7512.field_7763));
        method_14247();
    }

    /** onHandledScreenClosed: the menu's close, then back to the inventory menu. */
    public void method_14247() {
        field_7512.method_7595(this);
        super.method_7346();
    }

    // === death ===

    @Override
    public void method_6078(class_1282 source) {
        // Only the living entity's own death runs here. The game's player death also shows the
        // death message and updates scores and statistics.
        super.method_6078(source);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The client's movement packets move the server's player, whose blocks feel it (pressure plates).
        checkBlockCollision();
        field_7512.method_7623();
        // A menu no longer valid (its block gone, its holder out of reach) closes.
        if (!field_7512.method_7597(this)) method_7346();
    }
}
