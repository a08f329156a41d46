package gallery;

import android.widget.ImageView;

/** The images of a gallery row. */
public final class ImagesHolder {
    private ImagesHolder() {
    }

    /** Takes a loaded bitmap into its image view (app.library.CatalogConsumer kind 4 sizes the view to it). */
    public static final class ImageConsumer {
        public final ImageView imageView;

        public ImageConsumer(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
