/*
 * Divides by 1024 until the value is below 1024 or the unit is TB, and prints one decimal in the
 * device locale.
 */
package format;

import java.util.Locale;

/** Byte counts as people read them: 512 B, 1.5 KB, 20.0 MB, 3.2 GB. */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes;
        int unit = 0;
        // For example, 1536 is divided once to 1.5, giving "1.5 KB". Past TB the number simply
        // keeps growing, as in "2048.0 TB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", size, UNITS[unit]);
    }
}
