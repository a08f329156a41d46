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
    public static void requireArgs(ArticleListener articleListener,
                                   String str,
                                   PageSizeChooser pageSizeChooser,
                                   String str2,
                                   ViewMode viewMode,
                                   String str3) {

        Intrinsics.f(articleListener, str);
        Intrinsics.f(pageSizeChooser, str2);
        Intrinsics.f(viewMode, str3);
    }
}
