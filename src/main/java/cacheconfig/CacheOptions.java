package cacheconfig;

/**
 * Sizes of the app's disk cache: the folder under the app's cache directory and the most it may
 * hold before the oldest files are removed.
 */
public final class CacheOptions {
    public String folderName = "app_cache";
    public long maxSizeBytes = 50L * 1024 * 1024;
}
