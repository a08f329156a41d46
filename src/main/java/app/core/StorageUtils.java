/*
 * Chooses and maintains the app's storage locations through static helpers. context and dirName
 * must be set before the directory methods run, as they use them unchecked. The mounted and
 * writable flags, which onStorageStateChanged updates, steer getDataDirectory between external and
 * internal roots. getCacheDirectory prefers the external cache, and cleanOldFiles prunes files
 * older than a week. Registered listeners are told of each storage state change.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.di2.AppContainer;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class StorageUtils {

    /**
     * Devices whose Build.MODEL matches one of these get the system root's media folder as
     * internal fallback.
     */
    public static final String[] knownModels = {"NookColor", "NOOKColor", "LogicPD Zoom2"};
    public static String dirName;
    public static Context context;
    /**
     * Both flags stay false until onStorageStateChanged first runs.
     */
    public static boolean externalWritable = false;
    public static boolean externalMounted = false;
    public static StorageStateReceiver receiver;
    public static final LinkedList<StorageListener> listeners = new LinkedList<>();

    /**
     * Recurses through subfolders deleting old files, never the folders themselves; a null or
     * missing folder is a no-op and a folder whose listing is null is skipped.
     */
    public static void cleanOldFiles(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }

        if (folder.isFile()) {
            deleteIfOld(folder);
        } else {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        cleanOldFiles(file);
                    } else {
                        deleteIfOld(file);
                    }
                }
            }
        }
    }

    public static void deleteIfOld(File file) {
        // 604800000 ms is seven days; because of abs, a file stamped more than a week in the
        // future is deleted too.
        if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > 604800000) {
            file.delete();
        }
    }

    public static File getCacheDirectory() {
        File cacheDirectory = null;
        try {
            // The external cache is used only if it exists; a null, missing or throwing lookup
            // falls back to the internal cache.
            cacheDirectory = context.getExternalCacheDir();
            if (cacheDirectory != null && !cacheDirectory.exists()) {
                cacheDirectory = null;
            }
        } catch (Throwable t) {
            timber.log.Timber.e(t);
        }
        if (cacheDirectory == null) {
            cacheDirectory = context.getCacheDir();
        }
        return cacheDirectory;
    }

    public static File getSubdirectory(String name) {
        // A null or empty name returns the cache root itself, without creating anything.
        if (name == null || name.length() == 0) {
            return getCacheDirectory();
        }

        File dir = new File(getCacheDirectory(), name);
        // The mkdirs result is not checked, so the returned folder may not exist.
        dir.mkdirs();
        return dir;
    }

    public static File getDataDirectory(boolean writable) {
        boolean checkDataDir = AppContainer.getInstance().getServerConfig().prefs.getBoolean("check_old_data_dir", true);
        File root = null;
        // External storage is used for a writable request when externalMounted is set, for a read
        // request when externalWritable is set, or whenever the server config disallows internal
        // storage.
        if ((writable && externalMounted) || (!writable && externalWritable) || !AppContainer.getInstance().getServerConfig().isInternalStorageAllowed()) {
            root = Environment.getExternalStorageDirectory();
            // With check_old_data_dir (default true), an existing folder at the storage root is
            // kept; otherwise the app-specific external files folder is used.
            if (checkDataDir) {
                if (!new File(root, dirName).exists()) {
                    root = context.getExternalFilesDir(null);
                }
            } else {
                root = context.getExternalFilesDir(null);
            }
            if (root == null) {
                root = Environment.getExternalStorageDirectory();
            }
        } else {
            root = getFallbackDirectory(context);
        }

        File result = new File(root, dirName);
        // Only writable requests create the folder, so a read lookup may return a path that does
        // not exist.
        if (writable) {
            if (!result.exists()) {
                result.mkdirs();
            }
        }
        return result;
    }

    public static File getFallbackDirectory(Context context) {
        List<String> models = Arrays.asList(knownModels);
        if (models.contains(Build.MODEL)) {
            return new File(Environment.getRootDirectory(), "media");
        }

        return context.getFilesDir();
    }

    /**
     * Returns bytes as blocks times block size: 1000 available blocks of 4096 bytes give
     * 4,096,000; total counts all blocks instead. A missing folder or a path StatFs rejects gives
     * 0.
     */
    public static long getStorageSize(boolean total, File dir) {
        if (dir.exists()) {
            try {
                StatFs stat = new StatFs(dir.getPath());
                long dataSize;
                if (total) {
                    dataSize = stat.getBlockCountLong();
                } else {
                    dataSize = stat.getAvailableBlocksLong();
                }
                long blockSize = stat.getBlockSizeLong();
                return (dataSize * blockSize);
            } catch (IllegalArgumentException e) {
                timber.log.Timber.e(e);
            }
        }
        return 0;
    }

    public static void onStorageStateChanged() {
        final String state = Environment.getExternalStorageState();

        // MEDIA_MOUNTED sets both flags, MEDIA_MOUNTED_READ_ONLY sets only externalWritable, and
        // any other state clears both.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalMounted = true;
            externalWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalMounted = false;
            externalWritable = true;
        } else {
            externalMounted = false;
            externalWritable = false;
        }

        // Listeners run in registration order on the calling thread; adding or removing one during
        // this loop would make the LinkedList iterator throw ConcurrentModificationException.
        for (StorageListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    /**
     * Returns the same listener so callers can keep it for removeListener; adding one twice
     * notifies it twice, and each remove drops one occurrence.
     */
    public static StorageListener addListener(StorageListener listener) {
        listeners.add(listener);
        return listener;
    }

    public static void removeListener(StorageListener listener) {
        listeners.remove(listener);
    }

    public interface StorageListener {
        void onStateChanged();
    }
}
