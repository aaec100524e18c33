package app.device;

/**
 * Small conversions shared by the helpers.
 */
public final class Extensions {

    public static final int boolToInt(boolean value) {
        return value ? 1 : 0;
    }
}
