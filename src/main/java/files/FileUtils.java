package files;

import android.os.Environment;
import android.os.StatFs;

import io.reactivex.CompletableEmitter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** File and stream helpers: read and write text, copy streams, zip entries, delete trees, sizes. */
public final class FileUtils {

    /** The folder the app keeps its files in on a storage volume. */
    public static String appFolderName = "PressReader";

    private FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static StringBuilder readStream(InputStream inputStream) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        }
        return text;
    }

    public static StringBuilder readText(InputStream inputStream) throws IOException {
        return readStream(inputStream);
    }

    public static StringBuilder read(InputStream inputStream) throws IOException {
        return readStream(inputStream);
    }

    /** Writes the text as UTF-8, replacing the file. */
    public static void writeString(String text, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }

    /** writeText for callers that declare no IOException (as Kotlin's File.writeText): a failure is unchecked. */
    public static void writeTextUnchecked(String text, File file) {
        try {
            writeString(text, file);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static void writeText(String text, File file) throws IOException {
        writeString(text, file);
    }

    public static void write(String text, File file) throws IOException {
        writeString(text, file);
    }

    /** Copies the stream into the file at path and closes the stream. */
    public static void saveStream(InputStream inputStream, String path) throws IOException {
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void addZipEntry(ZipOutputStream zip, String name, InputStream inputStream) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        copy(inputStream, zip);
        zip.closeEntry();
    }

    /**
     * Extracts the named entries of the zip into the folder. Stops early when the emitter is
     * disposed.
     */
    public static void extractEntries(File zip, File folder, List<String> names, CompletableEmitter emitter) throws IOException {
        folder.mkdirs();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements() && (emitter == null || !emitter.isDisposed())) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !names.contains(name)) {
                    continue;
                }
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(new File(folder, name))) {
                    copy(in, out);
                }
            }
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteRecursively(File file) {
        return deleteRecursive(file);
    }

    public static boolean deleteDirectory(File file) {
        return deleteRecursive(file);
    }

    /** The total (total = true) or free bytes of the volume that holds the file; 0 if unknown. */
    public static long getSpace(boolean total, File file) {
        try {
            StatFs stat = new StatFs(file.getPath());
            return total ? stat.getTotalBytes() : stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** The app's folder on the shared external storage (or the top of that storage). */
    public static File getDefaultStorageDir(boolean appFolder) {
        File root = Environment.getExternalStorageDirectory();
        return appFolder ? new File(root, appFolderName) : root;
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }

    public static String computeCrc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }
}
