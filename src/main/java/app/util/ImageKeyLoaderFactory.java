package app.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.InputStream;

/** Glide's loader of ImageKey (the key is the URL): by URL, through Glide's own URL loader. */
public final class ImageKeyLoaderFactory implements ModelLoaderFactory<imagekeys.ImageKey, InputStream> {
    @Override
    public ModelLoader<imagekeys.ImageKey, InputStream> build(MultiModelLoaderFactory factory) {
        return new UrlModelLoader<imagekeys.ImageKey>(factory.build(GlideUrl.class, InputStream.class)) {
            @Override
            protected String urlOf(imagekeys.ImageKey model) {
                return model.key;
            }
        };
    }

    @Override
    public void teardown() {
    }
}
