/*
 * The eraser tool's selectable modes; the constants carry no extra data.
 */
package app.editor;

public enum EraserMode {
    ERASER_AUTO,
    ERASER_MAGIC,
    ERASER_MANUAL,
    ERASER_REPAIR,
    ERASER_ZOOM,
    ERASER_AI
}
