package app.core;

import android.content.Context;

/**
 * Reads integer and string resources through the held context; an unknown ID throws
 * Resources.NotFoundException.
 */
public final class ResourceReader {
    public final Context context;

    public ResourceReader(Context context2) {
        this.context = context2;
    }

    public final int getIntResource(int i) {
        return this.context.getResources().getInteger(i);
    }

    public final String getStringResource(int i) {
        String string = this.context.getString(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        return string;
    }

    /** getStringResource under the name the view models use. */
    public final String getString(int i) {
        return getStringResource(i);
    }

    /** getIntResource under the name the view models use. */
    public final int getInteger(int i) {
        return getIntResource(i);
    }
}
