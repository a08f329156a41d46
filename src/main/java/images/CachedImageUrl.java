package images;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL that Glide caches under a stable key of its own (a country code, say) instead of
 * the URL, so the same picture stays cached when the server's URL changes.
 */
public class CachedImageUrl extends GlideUrl {
    public final String key;

    public CachedImageUrl(String url, String key) {
        super(url);
        this.key = key;
    }

    @Override
    public String getCacheKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CachedImageUrl && key.equals(((CachedImageUrl) o).key) && super.equals(o);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + key.hashCode();
    }
}
