package net.minecraft;

/** Stand-in for the game's ClientPlayPacketListener. */
public interface class_2602 {

    void method_11120(class_2678 packet);

    void method_11152(class_8710 payload);

    void method_11094(class_2622 packet);

    void onGameMessage(class_7439 packet);

    void onOpenScreen(class_3944 packet);

    /** onCloseScreen */
    void method_11102(class_2645 packet);

    void onScreenHandlerSlotUpdate(class_2653 packet);

    void onScreenHandlerPropertyUpdate(class_2651 packet);

    /** onSetTradeOffers */
    void method_17586(class_3943 packet);
}
