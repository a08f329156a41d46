/*
 * Accepts names starting with lowercase "log" that do not contain "lck". For example, "log0.txt"
 * passes and "log0.txt.lck" does not.
 */
package app.logging;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.text.StringsKt;

public final class LogFileFilter implements FilenameFilter {

    public static final LogFileFilter INSTANCE = new LogFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return StringsKt.startsWith(name, "log", false) && !StringsKt.contains(name, "lck", false);
    }
}
