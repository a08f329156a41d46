package thumbnail;

import app.util.FlowUtils;
import app.util.ImageKeyLoaderFactory;
import app.util.ImageRequestLoaderFactory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Registry;
import com.bumptech.glide.m_2;

import glidemodule.BaseGlideModule;

import imagekeys.ImageKey;
import imagerequests.ImageRequest;
import imagesources.ImageSource;
import app.publications.search.ImageTarget;

import ui.transitions.FragmentFactory;

import java.io.InputStream;
import java.util.Objects;

import logging.Logger2;

public final class GlideConfig extends BaseGlideModule {

    /**
     * False when either argument is null; otherwise alive unless the resolved activity is
     * destroyed.
     */
    public static boolean isContextAlive(Context context, Object target) {
        if (context == null || target == null)
            return false;

        Activity activity = FragmentFactory.findActivity(context);
        // No activity found: the context is treated as alive
        return activity == null || !activity.isDestroyed();
    }

    @Deprecated
    public static void clearView(Context context,
                                 View view) {

        // Skips clearing for a destroyed activity; any failure while clearing is logged and
        // swallowed, never rethrown.
        if (isContextAlive(context, view)) {
            try {
                m_2 glide = com.bumptech.glide.c_2.e(context);
                Objects.requireNonNull(glide);
                glide.o(new m_2.b_2(view));
            }
            catch (Throwable e) {
                Logger2.log(e);
            }
        }
    }

    @Deprecated
    public static void clearTarget(Context context,
                                   ImageTarget<?> target) {

        // Same guard as clearView: no clear on a destroyed activity, failures only logged.
        if (isContextAlive(context, target)) {
            try {
                com.bumptech.glide.c_2.e(context).o(target);
            }
            catch (Throwable e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Maps each of the three model types to an InputStream loader, one factory per type.
     */
    @Override
    public final void registerComponents(Context context,
                 com.bumptech.glide.c_2 glide,
                 Registry registry) {
        registry.c(ImageSource.class,
            InputStream.class,
            new FlowUtils());
        registry.c(ImageRequest.class,
            InputStream.class,
            new ImageRequestLoaderFactory());
        registry.c(ImageKey.class,
            InputStream.class,
            new ImageKeyLoaderFactory());
    }
}
