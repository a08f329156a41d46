package imagerequests;

/** An image to load by URL at a wanted size (a Glide model: GlideConfig registers its loader). */
public final class ImageRequest {
    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageRequest && java.util.Objects.equals(url, ((ImageRequest) o).url);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(url);
    }
}
