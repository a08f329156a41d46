/*
 * Callable that bundles a logcat dump and the app's log files into a temporary zip in the fallback
 * directory. It then encodes that zip with StreamEncoder, using the shared preferences key, into a
 * file in the logs subdirectory. The temporary zip is deleted, and the encoded file is returned.
 * It also runs on its own, apart from the logging trees.
 */
package app.logging;

import app.core.StorageUtils;

import app.di2.AppContainer;

import files.FileUtils;

import app.util.StreamEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.zip.ZipOutputStream;

public final class LogBundler implements Callable {

    public static final LogBundler INSTANCE = new LogBundler();

    @Override
    public final Object call() throws IOException {
        // The temporary zip is named by the current time in milliseconds.
        File file = new File(StorageUtils.getFallbackDirectory(AppContainer.getInstance().appContext), "" + System.currentTimeMillis());
        // This is a backup for when the explicit delete below is never reached.
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            // "logcat -d" dumps the current buffer and exits, so the stream ends and the zip entry
            // can be finished.
            try (BufferedInputStream logcat = new BufferedInputStream(Runtime.getRuntime().exec("logcat -d -v long").getInputStream())) {
                FileUtils.addZipEntry(zip, "logcat", logcat);
            }

            File logsDir = new File(StorageUtils.getFallbackDirectory(AppContainer.getInstance().appContext), "logs");
            // list returns null when the directory is missing or unreadable, and then only logcat
            // is bundled.
            String[] logFileNames = logsDir.list(LogFileFilter.INSTANCE);
            if (logFileNames != null) {
                for (String name : logFileNames) {
                    try (FileInputStream log = new FileInputStream(new File(logsDir, name))) {
                        FileUtils.addZipEntry(zip, name, log);
                    }
                }
            }
        }

        // The encoded file's name is "Logs " followed by the Date's default string form.
        File file2 = new File(StorageUtils.getSubdirectory("logs"), "Logs " + new Date());
        try {
            StreamEncoder encoder = new StreamEncoder();
            String key = AppContainer.getInstance().sharedPrefsProvider.encodingKey;
            try (FileInputStream fis = new FileInputStream(file)) {
                try (FileOutputStream fos = new FileOutputStream(file2)) {
                    encoder.encode(fis, fos, key);
                    fos.flush();
                }
            }
        } finally {
            // This runs in finally, so the plain zip is deleted even when encoding fails.
            file.delete();
        }

        file2.deleteOnExit();
        return file2;
    }
}
