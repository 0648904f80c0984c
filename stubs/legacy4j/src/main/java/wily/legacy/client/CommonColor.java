package wily.legacy.client;

/** Stand-in for Legacy4J's CommonColor: a UI colour of the console design. */
public final class CommonColor {
    public static final CommonColor GRAY_TEXT = new CommonColor(0xFF383838);

    private final int color;

    private CommonColor(int color) {
        this.color = color;
    }

    public Integer get() {
        return color;
    }
}
