package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the game's ClientConnection: one end of an in-JVM pair. Sending queues the packet on
 * the other end (custom payloads pass through their byte codec on the way); each end handles its
 * queue on its own side's tick. Safe to send from any thread.
 */
public class class_2535 {
    private final Queue<class_2596<?>> incoming = new ConcurrentLinkedQueue<>();
    private class_2535 peer;
    private Object listener;

    /** Two linked ends: [0] the client's, [1] the server's. */
    public static class_2535[] pair() {
        class_2535 client = new class_2535();
        class_2535 server = new class_2535();
        client.peer = server;
        server.peer = client;
        return new class_2535[]{client, server};
    }

    /** The listener (class_634 or class_3244) whose handlers this end's packets call. */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void send(class_2596<?> packet) {
        if (packet instanceof class_2658 p) {
            packet = new class_2658(class_8710.transfer(p.payload()));
        } else if (packet instanceof class_2817 p) {
            packet = new class_2817(class_8710.transfer(p.comp_1647()));
        }
        peer.incoming.add(packet);
    }

    /** Handles every queued packet with this end's listener (the receiver's tick calls this). */
    @SuppressWarnings("unchecked")
    public void handlePackets() {
        class_2596<?> packet;
        while ((packet = incoming.poll()) != null) {
            ((class_2596<Object>) packet).apply(listener);
        }
    }
}
