package imagesources;

import java.util.Objects;

/**
 * An image to load by URL (a Glide model: GlideConfig registers its loader). Its key, which Glide
 * caches under, is the URL unless a subclass keeps a steadier one.
 */
public class ImageSource {
    public final String url;

    public ImageSource(String url) {
        this.url = url;
    }

    public String getKey() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ImageSource && Objects.equals(url, ((ImageSource) o).url));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return url;
    }
}
