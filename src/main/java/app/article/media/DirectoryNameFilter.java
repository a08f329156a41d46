/*
 * Accepts a directory only when its name is longer than 20 characters and contains any of the
 * given strings. Plain files and short names are always rejected.
 */
package app.article.media;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public final class DirectoryNameFilter implements FileFilter {
    public final List<String> names;

    public DirectoryNameFilter(List<String> names) {
        this.names = names;
    }

    @Override
    public boolean accept(File f) {
        boolean isValid = false;
        if (f.getName().length() > 20 && f.isDirectory()) {
            for (String guid : names) {
                // The match is a substring test, so a name that merely contains a listed string is
                // accepted. An empty list accepts nothing.
                if (f.getName().contains(guid)) {
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }
}
