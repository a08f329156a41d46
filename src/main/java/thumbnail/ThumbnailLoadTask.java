package thumbnail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

import logging.Logger2;

/**
 * Loads one image from its URL at the given width (the height follows the image's aspect) on a
 * background thread, then shows it in the image view on the view's thread. A width of 0 loads the
 * image at its own size.
 */
public final class ThumbnailLoadTask implements Runnable {
    private final WeakReference<ImageView> imageViewRef;
    private final String url;
    private final int width;

    public ThumbnailLoadTask(ImageView imageView, String url, int width) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.url = url;
        this.width = width;
    }

    @Override
    public void run() {
        ImageView imageView = imageViewRef.get();
        if (imageView == null || url == null) {
            return;
        }
        try {
            int targetWidth = width > 0 ? width : Target.SIZE_ORIGINAL;
            final Bitmap bitmap = Glide.with(imageView.getContext().getApplicationContext())
                    .asBitmap()
                    .load(url)
                    .submit(targetWidth, Target.SIZE_ORIGINAL)
                    .get();
            imageView.post(() -> {
                ImageView view = imageViewRef.get();
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            Logger2.e(e);
        }
    }
}
