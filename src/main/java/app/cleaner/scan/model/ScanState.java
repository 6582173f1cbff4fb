package app.cleaner.scan.model;

/**
 * One step of the junk scan: state 0 idle, 1 scanning (size found so far), 2 result (total size).
 */
public final class ScanState {
    public static final int IDLE = 0;
    public static final int SCANNING = 1;
    public static final int RESULT = 2;

    private final int state;
    private final long size;

    public ScanState(int state, long size) {
        this.state = state;
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public long getSize() {
        return size;
    }
}
