package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's CommandContextBuilder: what parsing has found so far. */
public class CommandContextBuilder<S> {
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final S source;
    private final int start;
    private int end;
    private Command<S> command;

    public CommandContextBuilder(S source, int start) {
        this.source = source;
        this.start = start;
        this.end = start;
    }

    public S getSource() { return source; }

    /** True when no node has been parsed. */
    public boolean isRangeEmpty() { return end == start; }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    /** Records that a node was read up to {@code nodeEnd}. */
    public CommandContextBuilder<S> withNode(int nodeEnd) {
        // Brigadier's withNode takes the node and its StringRange and records both; this stub
        // keeps only the furthest end offset.
        end = Math.max(end, nodeEnd);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, start);
        copy.end = end;
        copy.command = command;
        copy.arguments.putAll(arguments);
        return copy;
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, Map.copyOf(arguments), command);
    }
}
