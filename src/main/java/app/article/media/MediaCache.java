package app.article.media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.StorageUtils;

/**
 * Clean-up of the media cache: the issue folders (long, id-like names) under the cache directory
 * and the temporary files beside them. Run by CacheCleanupTask.
 */
public final class MediaCache {
    /** The issue folders together may use this much; the oldest are emptied first. */
    public static final long MAX_SIZE = 100L * 1024 * 1024;

    private MediaCache() {
    }

    /** Deletes the files under dir (at any depth) last changed before the given time. */
    public static void deleteFilesOlderThan(File dir, long time) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesOlderThan(file, time);
            } else if (file.lastModified() < time) {
                file.delete();
            }
        }
    }

    /**
     * Keeps the issue folders of the cache under MAX_SIZE: the least recently changed are emptied
     * first, keeping their thumbnails.
     */
    public static void trimCache() {
        File[] found = StorageUtils.getCacheDirectory().listFiles(new ExcludedFileFilter(Collections.emptyList()));
        if (found == null) {
            return;
        }
        List<File> folders = new ArrayList<>(Arrays.asList(found));
        folders.sort(Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File folder : folders) {
            total += sizeOf(folder);
        }
        for (File folder : folders) {
            if (total <= MAX_SIZE) {
                break;
            }
            File[] content = folder.listFiles(ThumbnailFilter.INSTANCE);
            if (content != null) {
                for (File file : content) {
                    total -= sizeOf(file);
                    delete(file);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
