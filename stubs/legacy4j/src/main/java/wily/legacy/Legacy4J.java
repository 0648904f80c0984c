package wily.legacy;

/** Stand-in for Legacy4J's main class: the mod looks it up to know Legacy4J is installed. */
public final class Legacy4J {
    private Legacy4J() {}
}
