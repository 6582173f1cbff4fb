package app.core.base.common.utils.format;

import java.util.Locale;

/**
 * Splits a byte size into the number and the unit it is shown with (B, KB, MB, GB, steps of 1024).
 */
public final class SizeFormatter {
    public static final SizeFormatter INSTANCE = new SizeFormatter();
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public final String formatSize(long size) {
        int unit = unitIndex(size);
        if (unit == 0) {
            return String.valueOf(size);
        }
        return String.format(Locale.US, "%.1f", size / Math.pow(1024, unit));
    }

    public final CharSequence formatUnit(long size) {
        return UNITS[unitIndex(size)];
    }

    private int unitIndex(long size) {
        int unit = 0;
        while (unit < UNITS.length - 1 && size >= Math.pow(1024, unit + 1)) {
            unit++;
        }
        return unit;
    }
}
