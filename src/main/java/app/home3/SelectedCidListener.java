/*
 * Fragment-result callback for HomeFragment. It reads a publication id stored under SELECTED_CID
 * in the result bundle. When an id is present, it clears the dialog router's back stack and then
 * opens that publication through the fragment's page controller on the same router.
 */
package app.home3;

import android.os.BaseBundle;
import android.os.Bundle;
import com.evsanor.pressreader.android.core.RouterFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedCidListener extends Lambda implements Function2 {

    public final HomeFragment fragment;
    public SelectedCidListener(HomeFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {

        String key = (String) o;
        BaseBundle bundle = (Bundle) o1;

        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bundle, "bundle");

        String cid = bundle.getString("SELECTED_CID");

        if (cid != null) {

            RouterFragment dialogRouter = fragment.getDialogRouter();

            if (dialogRouter != null) {
                dialogRouter.clearStack();
            }

            // The router is fetched again after clearStack rather than reused. A null router skips
            // that step, and with no router the publication is not opened.
            dialogRouter = fragment.getDialogRouter();

            if (dialogRouter != null) {

                HomeFragment.Companion companion = HomeFragment.companion;

                fragment.getPageController().openPublication(dialogRouter, cid);
            }
        }

        // Unit is returned whether or not a cid was found, so a bundle without SELECTED_CID is
        // ignored with no other effect.
        return Unit.INSTANCE;
    }
}
