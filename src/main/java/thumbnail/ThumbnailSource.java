/*
 * Image source carrying a second URL that it returns as its key, while toString reports the parent
 * class's key instead.
 */
package thumbnail;

import java.util.Objects;

import imagesources.ImageSource;

public final class ThumbnailSource extends ImageSource {
    public String thumbnailUrl;

    public ThumbnailSource(String url,
                           String thumbnailUrl) {
        super(url);
        this.thumbnailUrl = thumbnailUrl;
    }

    public static ImageSource createWithThumbnail(String base,
                                                        String ext) {
        String b, t;
        // With base "cover" and ext ".jpg" this gives url "cover.jpg" and thumbnailUrl
        // "thumbnail.jpg", since base is used only in the first.
        b = base + ext;
        t = "thumbnail" + ext;
        return new ThumbnailSource(b, t);
    }

    @Override
    public final String getKey() {
        return thumbnailUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, parent equality and equal thumbnailUrl; hashCode combines
        // the same two parts so it agrees with equals.
        if (o == null || ThumbnailSource.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ThumbnailSource that = (ThumbnailSource) o;
        return Objects.equals(thumbnailUrl, that.thumbnailUrl);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), thumbnailUrl);
    }

    @Override
    public final String toString() {
        return super.getKey();
    }
}
