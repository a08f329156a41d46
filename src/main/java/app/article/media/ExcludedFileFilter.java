/*
 * Accepts directories with names longer than 20 characters, unless their absolute path matches one
 * of the excluded directories. Files and short names are always rejected.
 */
package app.article.media;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public final class ExcludedFileFilter implements FileFilter {
    public final List<File> excludedDirs;

    public ExcludedFileFilter(List<File> excludedDirs) {
        this.excludedDirs = excludedDirs;
    }

    @Override
    public boolean accept(File f) {
        boolean isValid = false;
        if (f.getName().length() > 20 && f.isDirectory()) {
            isValid = true;
            for (File dir : excludedDirs) {
                // Paths are compared without regard to case, and absolute paths are not
                // canonicalised, so a link or relative form of an excluded directory can still
                // pass.
                if (dir.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }
}
