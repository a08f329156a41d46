/*
 * Subclasses Glide's RequestBuilder so that every chained option call and load call returns a
 * GlideRequestBuilder instead of the base type. Each override calls the same superclass method and
 * casts the result, which holds because those methods return this builder or a copy of it; any
 * other result would throw ClassCastException. GlideRequestManager creates these builders, so
 * callers keep the narrowed type through a whole chain.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;


public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Passes everything to RequestBuilder; transcodeClass is the type the request finally
     * delivers, such as Drawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public final BaseRequestOptions autoClone() {
        // After autoClone, later option calls work on copies, so each builder they return may be a
        // new GlideRequestBuilder rather than this one.
        return (GlideRequestBuilder) super.autoClone();
    }

    @Override
    public final BaseRequestOptions transform(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        // addListener adds to the listeners already set, while listener replaces them with the one
        // given.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        // Options set in the argument override those already on this builder.
        return (GlideRequestBuilder) super.apply(options);
    }


    @Override
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }


    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // Narrowing the return type lets callers get a GlideRequestBuilder without a cast, and the
        // copy keeps this subclass.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public final RequestBuilder listener(RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        // Only Drawable loads also apply a DiskCacheStrategy option. File, String and
        // generic models go through loadGeneric alone, and Integer goes through super.load.
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(File file) {
        // File, Integer, Object and String models each go to the matching superclass load, which
        // sets the model on this builder.
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final RequestBuilder thumbnail(RequestBuilder other) {
        // The other builder runs as a thumbnail request alongside this one.
        return (GlideRequestBuilder) super.thumbnail(other);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final BaseRequestOptions lock() {
        // Marks the options locked and returns this itself, as GlideRequestOptions.lock does.
        return super.lock();
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // Width and height are the target size in pixels for the loaded resource.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        // The drawable is shown while the load is in progress.
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        // Builds options through scaleOnlyTransform with DownsampleStrategy.FIT_CENTER and a new
        // FitCenter. It then sets isScaleOnlyOrNoTransform on that result before returning it as this type.
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // Stores a value for a Glide Option, which is read when the resource is decoded.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so a new key forces a fresh load for the same
        // model.
        return (GlideRequestBuilder) super.signature(key);
    }
}
