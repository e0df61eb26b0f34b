/*
 * Crop width-to-height ratio choices, each carrying an integer code.
 */
package app.editor;

public enum AspectRatio {
    WH_FREE(0),
    WH_9_16(1),
    WH_3_4(2),
    WH_1_1(3),
    WH_4_3(4),
    WH_16_9(5);

    public final int value;

    private AspectRatio(int value) {
        this.value = value;
    }
}
