/*
 * Null-checks three arguments at once through Kotlin's parameter check, which throws with the
 * supplied name when a value is null. checkNotNull only forwards its six arguments, in the same
 * order, to requireArgs.
 */
package app.home.adapter;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import kotlin.jvm.internal.Intrinsics;

public final class Validators {

    /**
     * Each value is followed by the name reported in the exception, so the order is value, name,
     * three times. The checks run in order, so when several values are null the first one is
     * reported.
     */
    public static void requireArgs(Object articleListener,
                                   String articleListenerName,
                                   Object pageSizeChooser,
                                   String pageSizeChooserName,
                                   Object viewMode,
                                   String viewModeName) {

        Intrinsics.checkNotNullParameter(articleListener, articleListenerName);
        Intrinsics.checkNotNullParameter(pageSizeChooser, pageSizeChooserName);
        Intrinsics.checkNotNullParameter(viewMode, viewModeName);
    }

    public static void checkNotNull(Object articleListener, String articleListenerName, Object pageSizeChooser, String pageSizeChooserName, Object viewMode, String viewModeName) {
        requireArgs(articleListener, articleListenerName, pageSizeChooser, pageSizeChooserName, viewMode, viewModeName);
    }
}
