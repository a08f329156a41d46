/*
 * Serves as the click listener for several screens. kind picks what a click does and target is
 * cast to the type that branch needs. Kind 0 opens the publications dialog on a BaseHomeFragment.
 * Kind 1 asks a PaymentOptionsBinder's listener to restore purchases, kind 2 calls
 * scrollSectionBy(true) on a PageSliderView, and any other kind reports the article held by an
 * ArticleDetailsView as opened.
 */
package app.home3;

import android.view.View;
import hi.PaymentOptionsBinder;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {

    public final Object target;
    /**
     * kind and target must match; a target of the wrong type for its kind throws
     * ClassCastException when the view is clicked.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {

        int type = kind;

        switch (type) {

            case 0: {

                BaseHomeFragment b = (BaseHomeFragment) target;
                int initialState = BaseHomeFragment.INITIAL_STATE;

                Intrinsics.checkNotNullParameter(b, "this$0");
                b.openPublicationsDialog(false);

                return;
            }

            case 1: {

                PaymentOptionsBinder binder = (PaymentOptionsBinder) target;

                Intrinsics.checkNotNullParameter(binder, "this$0");

                PaymentOptionsBinder.PaymentOptionsListener listener = binder.getListener();

                // With no listener set on the binder, the click does nothing.
                if (listener != null) {
                    listener.onRestorePurchases();
                }

                return;
            }

            case 2: {

                PageSliderView b = (PageSliderView) target;
                int unsetIndex = PageSliderView.UNSET_INDEX;

                b.scrollSectionBy(true);
                return;
            }

            default: {

                ArticleDetailsView b = (ArticleDetailsView) target;
                // Reached by every kind other than 0, 1 and 2.
                b.listener.onArticleOpened(b.article);
                return;
            }
        }
    }

    public ClickHandler(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }
}
