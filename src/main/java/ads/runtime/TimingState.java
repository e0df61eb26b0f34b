/*
 * Mutable record of an index, start and end times, and the associated timer.
 */
package ads.runtime;

public final class TimingState {
    public int index;
    public long startTime;
    public long endTime;
    public AdTimer timer;
}
