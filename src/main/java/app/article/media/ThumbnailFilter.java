/*
 * Keeps every regular file, and any other entry unless it is named exactly thumbnail.
 */
package app.article.media;

import java.io.File;
import java.io.FileFilter;

public final class ThumbnailFilter implements FileFilter {
    public static final ThumbnailFilter INSTANCE = new ThumbnailFilter();

    @Override
    public boolean accept(File f) {
        return f.isFile() || !f.getName().equals("thumbnail");
    }
}
