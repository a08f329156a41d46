package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import f4.e_2;
import f4.g_2;

import java.io.File;

import o4.q_2;

import w4.h_2;
import w4.i;

/**
 * Uses the same casting pattern as GlideRequestOptions, applied to RequestBuilder. Chained calls
 * on builders from GlideRequestManager therefore keep this type.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final w4.a_2 f(Class resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final w4.a_2 B(f4.l_2 transformation) {
        // Passes true to C instead of delegating to super.B, as GlideRequestOptions does.
        return (GlideRequestBuilder) C(transformation, true);
    }

    @Override
    public final w4.a_2 A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final w4.a_2 F(f4.l_2[] transformations) {
        return (GlideRequestBuilder) super.F(transformations);
    }

    @Override
    public final w4.a_2 G() {
        return (GlideRequestBuilder) super.G();
    }

    @Override
    public final RequestBuilder H(h_2 listener) {
        return (GlideRequestBuilder) super.H(listener);
    }

    @Override
    public final RequestBuilder apply(w4.a_2 options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final w4.a_2 a(w4.a_2 options) {
        // Both a() and apply() go through super.apply, so either entry point merges options the
        // same way.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final w4.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final w4.a_2 e_5() {
        // e_5 returns clone(), whose cast keeps the generic builder type.
        return clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final w4.a_2 d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final w4.a_2 g(h4.l_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public final w4.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final w4.a_2 j(o4.l_2 strategy) {
        return (GlideRequestBuilder) super.j(strategy);
    }

    @Override
    public final RequestBuilder S(h_2 listener) {
        return (GlideRequestBuilder) super.S(listener);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        // Only Drawable loads also apply the options built by i.I with h4.l_2.a. File, String and
        // generic models go through Y alone, and Integer goes through super.load.
        return (GlideRequestBuilder) Y(drawable).apply(i.I(h4.l_2.a));
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) Y(file);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder W(Object model) {
        return (GlideRequestBuilder) Y(model);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) Y(str);
    }

    @Override
    public final RequestBuilder c0(RequestBuilder other) {
        return (GlideRequestBuilder) super.c0(other);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final w4.a_2 o() {
        // Sets field t and returns this itself, as GlideRequestOptions.o does.
        this.t = true;
        return this;
    }

    @Override
    public final w4.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final w4.a_2 q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final w4.a_2 r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final w4.a_2 t(int width, int height) {
        return (GlideRequestBuilder) super.t(width, height);
    }

    @Override
    public final w4.a_2 u() {
        return (GlideRequestBuilder) super.u();
    }

    @Override
    public final w4.a_2 v(Drawable drawable) {
        return (GlideRequestBuilder) super.v(drawable);
    }

    @Override
    public final w4.a_2 w(Priority priority) {
        return (GlideRequestBuilder) super.w(priority);
    }

    @Override
    public final w4.a_2 m() {
        // Builds options through E with o4.l_2.a and a new q_2. It then sets field y on that
        // result before returning it as this type.
        w4.a_2 options = E(o4.l_2.a, new q_2());
        options.y = true;
        return (GlideRequestBuilder) options;
    }

    @Override
    public final w4.a_2 y(g_2 option, Object value) {
        return (GlideRequestBuilder) super.y(option, value);
    }

    @Override
    public final w4.a_2 z(e_2 key) {
        return (GlideRequestBuilder) super.z(key);
    }
}
