/*
 * Stateless filter keeping only file names that begin with "pdf_", shared through INSTANCE.
 */
package app.download;

import java.io.File;
import java.io.FilenameFilter;

public final class FileFilters implements FilenameFilter
{
    public static final FileFilters INSTANCE = new FileFilters();

    public boolean accept(File file, String filename)
    {
        // The check is case-sensitive, so "PDF_1" is rejected.
        return filename.startsWith("pdf_");
    }
}
