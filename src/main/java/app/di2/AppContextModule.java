/*
 * Holds the Android Context that this package's providers hand out, and rejects null when
 * constructed.
 */
package app.di2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
