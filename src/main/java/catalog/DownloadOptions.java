package catalog;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ways an issue may be downloaded that the user allows (app.content.ThumbnailBinder kind 0 replaces them). */
public final class DownloadOptions {
    public final Set<Object> methods = new LinkedHashSet<>();
}
