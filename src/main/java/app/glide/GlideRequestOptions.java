/*
 * Subclasses Glide's RequestOptions so that every chained option call returns a
 * GlideRequestOptions. Each override calls the superclass and casts the result, which holds as
 * long as the superclass returns this object or a copy of it. GlideRequestManager stores its
 * default options in this class, and builds one through applyOptions when it is given another
 * kind.
 */
package app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final RequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final RequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final RequestOptions autoClone() {
        // After autoClone, later option calls act on copies, so the objects they return may differ
        // from this one.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * A typed twin of apply(). GlideRequestManager.setRequestOptions uses it to merge options of
     * another class into a new GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final RequestOptions apply(BaseRequestOptions options) {
        // Each option set on the argument is copied into this object and replaces any value
        // already here.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final RequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final RequestOptions clone() {
        // The copy keeps this subclass, so the cast holds.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final RequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }


    @Override
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final RequestOptions dontTransform() {
        // Removes any transformation already set on these options.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final RequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final RequestOptions lock() {
        // Marks the options locked and returns this itself.
        return super.lock();
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final RequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final RequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final RequestOptions override(int width, int height) {
        // Sizes the loaded resource to the given width and height in pixels.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final RequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final RequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final RequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final RequestOptions set(Option option, Object value) {
        // A later set call with the same option replaces this value.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final RequestOptions signature(Key key) {
        // The key is mixed into the cache key, so changing it makes the same model load again.
        return (GlideRequestOptions) super.signature(key);
    }
}
