package imagekeys;

/** A cached image by its key, which is the URL it is loaded from (a Glide model: GlideConfig registers its loader). */
public final class ImageKey {
    public final String key;

    public ImageKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageKey && java.util.Objects.equals(key, ((ImageKey) o).key);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(key);
    }
}
