package files;

import java.io.File;

/** A file as it was when checked: its path, size and modification time. */
public final class FileInfo {
    public final String path;
    public final long length;
    public final long lastModified;

    public FileInfo(File file) {
        this.path = file.getAbsolutePath();
        this.length = file.length();
        this.lastModified = file.lastModified();
    }
}
