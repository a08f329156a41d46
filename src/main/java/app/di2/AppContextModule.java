package app.di2;

import android.content.Context;

import eq.Intrinsics;

public final class AppContextModule {
    public final Context context;

    /**
     * ContextProvider returns this same Context object to every consumer.
     */
    public AppContextModule(Context context) {
        Intrinsics.f(context, "context");
        this.context = context;
    }
}
