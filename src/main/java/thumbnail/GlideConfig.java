/*
 * Glide app module that registers loaders turning ImageSource, ImageRequest and ImageKey models
 * into InputStreams. It also offers static helpers that cancel a view's or target's Glide request.
 * Each helper first checks, through isContextAlive, that the context and target exist and that the
 * hosting activity is not destroyed. Only then does it call Glide.with(context).clear, and it logs
 * any throwable instead of rethrowing it.
 */
package thumbnail;

import app.util.ImageSourceLoaderFactory;
import app.util.ImageKeyLoaderFactory;
import app.util.ImageRequestLoaderFactory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;

import imagekeys.ImageKey;
import imagerequests.ImageRequest;
import imagesources.ImageSource;
import app.publications.search.ImageTarget;

import ui.transitions.FragmentFactory;

import java.io.InputStream;
import java.util.Objects;

import logging.Logger2;

@GlideModule
public final class GlideConfig extends AppGlideModule {

    public static boolean isContextAlive(Context context, Object target) {
        // A null context or target leaves nothing to clear, so the helpers skip the call.
        if (context == null || target == null)
            return false;

        // Glide.with throws for a destroyed activity, so the clear helpers check this before
        // calling it.
        Activity activity = FragmentFactory.findActivity(context);
        // No activity found: the context is treated as alive
        return activity == null || !activity.isDestroyed();
    }

    @Deprecated
    public static void clearView(Context context,
                                 View view) {

        if (isContextAlive(context, view)) {
            // Any throwable from Glide is logged and swallowed, so callers never see an exception
            // from clearing.
            try {
                RequestManager glide = Glide.with(context);
                Objects.requireNonNull(glide);
                glide.clear(view);
            }
            catch (Throwable e) {
                Logger2.log(e);
            }
        }
    }

    /** Same as clearView: the view's image request is dropped. */
    public static void clear(Context context, View view) {
        clearView(context, view);
    }

    @Deprecated
    public static void clearTarget(Context context,
                                   com.bumptech.glide.request.target.Target<?> target) {

        if (isContextAlive(context, target)) {
            try {
                Glide.with(context).clear(target);
            }
            catch (Throwable e) {
                Logger2.log(e);
            }
        }
    }

    @Override
    public final void registerComponents(Context context,
                 Glide glide,
                 Registry registry) {
        // append places each factory after loaders already registered for the same model and data
        // types, so Glide tries those first.
        registry.append(ImageSource.class,
            InputStream.class,
            new ImageSourceLoaderFactory());
        registry.append(ImageRequest.class,
            InputStream.class,
            new ImageRequestLoaderFactory());
        registry.append(ImageKey.class,
            InputStream.class,
            new ImageKeyLoaderFactory());
    }
}
