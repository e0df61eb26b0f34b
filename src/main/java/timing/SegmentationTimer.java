package timing;

/**
 * A mutable start time in System.nanoTime() units, shared by the AI cut-out steps.
 */
public final class SegmentationTimer {
    public long startNanos;
}
