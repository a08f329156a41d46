/*
 * Minimal host that gives callers a Context and a reload hook.
 */
package app.host;

import android.content.Context;

public interface ContextHost {
    Context getContext();
    void reload();
}
