package app.home.adapter;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import kotlin.jvm.internal.Intrinsics;

public final class Validators {

    /**
     * Each object is checked for null, and the string after it is the name used in the failure
     * message. The strings themselves are not checked.
     */
    public static void requireArgs(Object articleListener,
                                   String str,
                                   Object pageSizeChooser,
                                   String str2,
                                   Object viewMode,
                                   String str3) {

        Intrinsics.checkNotNullParameter(articleListener, str);
        Intrinsics.checkNotNullParameter(pageSizeChooser, str2);
        Intrinsics.checkNotNullParameter(viewMode, str3);
    }

    public static void checkNotNull(Object articleListener, String str, Object pageSizeChooser, String str2, Object viewMode, String str3) {
        requireArgs(articleListener, str, pageSizeChooser, str2, viewMode, str3);
    }
}
