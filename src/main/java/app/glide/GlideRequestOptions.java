package app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import f4.e_2;
import f4.g_2;
import f4.l_2;

import w4.i;

/**
 * Each override casts the inherited result back to this type, so chained option calls keep
 * returning GlideRequestOptions. Each one returns whatever super returned.
 */
public final class GlideRequestOptions extends i {
    @Override
    public final w4.a_2 f(Class resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public final w4.a_2 B(l_2 transformation) {
        // Passes true to C instead of delegating to super.B.
        return (GlideRequestOptions) C(transformation, true);
    }

    @Override
    public final w4.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    @Override
    public final w4.a_2 G() {
        return (GlideRequestOptions) super.G();
    }

    /**
     * A typed twin of a(). GlideRequestManager.u uses it to merge options of another class into a
     * new GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(w4.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final w4.a_2 a(w4.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final w4.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone goes through e_5 rather than super.clone, so both calls share one path.
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final w4.a_2 d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public final w4.a_2 e_5() {
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final w4.a_2 g(h4.l_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public final w4.a_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public final w4.a_2 j(o4.l_2 strategy) {
        return (GlideRequestOptions) super.j(strategy);
    }

    @Override
    public final w4.a_2 o() {
        // Sets field t and returns this itself, without calling super.
        this.t = true;
        return this;
    }

    @Override
    public final w4.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final w4.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final w4.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final w4.a_2 t(int width, int height) {
        return (GlideRequestOptions) super.t(width, height);
    }

    @Override
    public final w4.a_2 u() {
        return (GlideRequestOptions) super.u();
    }

    @Override
    public final w4.a_2 v(Drawable drawable) {
        return (GlideRequestOptions) super.v(drawable);
    }

    @Override
    public final w4.a_2 w(Priority priority) {
        return (GlideRequestOptions) super.w(priority);
    }

    @Override
    public final w4.a_2 y(g_2 option, Object value) {
        return (GlideRequestOptions) super.y(option, value);
    }

    @Override
    public final w4.a_2 z(e_2 key) {
        return (GlideRequestOptions) super.z(key);
    }
}
