package images;

import android.net.Uri;

/**
 * An image address given as text (a comment attachment's link), parsed once so Glide can load it.
 */
public final class ImageUrls {
    public final Uri url;

    public ImageUrls(Uri url) {
        this.url = url;
    }

    public static ImageUrls parse(String text) {
        return new ImageUrls(Uri.parse(text));
    }
}
