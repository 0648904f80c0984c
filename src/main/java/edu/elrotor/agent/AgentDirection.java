/*
 * Six directions relative to the agent's body, each paired with the lower-case word that commands
 * accept; the tests show UP and DOWN stay vertical after a turn, and a word such as sideways fails
 * to parse.
 */
package edu.elrotor.agent;

/**
 * A direction relative to the agent's body, as the {@code /agent} commands and Code Builder name it.
 * {@link AgentEntity#toWorld} resolves it against the agent's facing.
 */
public enum AgentDirection {
    FORWARD("forward"),
    BACK("back"),
    LEFT("left"),
    RIGHT("right"),
    UP("up"),
    DOWN("down");

    /** The lower-case word used in commands and Code Builder actions. */
    public final String word;

    AgentDirection(String word) {
        this.word = word;
    }
}
