package app.util;

/**
 * Limits a value to the range [min, max].
 */
public final class MathClamp {
    private MathClamp() {
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
