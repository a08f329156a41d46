package app.util;

import android.content.Context;

import app.context.ContextHolder;

/** DI module that wraps the application context for the context-scoped providers. */
public final class ContextFactory {
    public final ContextHolder create(Context context) {
        return new ContextHolder(context);
    }
}
