/*
 * Lets Glide fetch an imagesources.ImageSource by its url field, through whichever
 * GlideUrl-to-InputStream loader Glide has registered.
 */
package app.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.InputStream;

/** Glide's loader of ImageSource (the URL images): by URL, through Glide's own URL loader. */
public final class ImageSourceLoaderFactory implements ModelLoaderFactory<imagesources.ImageSource, InputStream> {
    @Override
    public ModelLoader<imagesources.ImageSource, InputStream> build(MultiModelLoaderFactory factory) {
        // The URL loader is taken from the same factory at build time; a model whose url is null
        // or empty is declined by UrlModelLoader.handles.
        return new UrlModelLoader<imagesources.ImageSource>(factory.build(GlideUrl.class, InputStream.class)) {
            @Override
            protected String urlOf(imagesources.ImageSource model) {
                return model.url;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
