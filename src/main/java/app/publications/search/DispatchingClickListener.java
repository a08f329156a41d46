/*
 * One click listener serves two unrelated actions, chosen by the variant given at construction,
 * and the three Object fields are cast to different types in each branch. Variant 0 opens a
 * country filter menu through the state provider. Any other value removes a comment attachment
 * from an AddCommentView. Callers must pair the variant with arguments of the matching types, or
 * the casts in onClick throw ClassCastException.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import model.CommentAttachment;

import filter.menu.CountryFilterMenu;
import filter.menu.FilterMenuBase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.home2.StateProvider;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * 0 selects the country-menu branch; every other value, including negatives, selects the
     * attachment-removal branch.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchingClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                StateProvider model = (StateProvider) this.first;
                NewspaperFilter filter = (NewspaperFilter) this.second;
                List countries = (List) this.third;
                int i = PublicationsToolbar.defaultValue;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(countries, "$countries");
                MutableLiveData<FilterMenuBase> state = model.getState();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                state.setValue(new CountryFilterMenu(filter, countries, view));
                // Published and then cleared at once, so observers receive the menu as a single
                // event and later subscribers see only null.
                model.getState().setValue(null);
                return;
            }
            default: {
                AddCommentView commentView = (AddCommentView) this.first;
                View attachmentView = (View) this.second;
                CommentAttachment attachment = (CommentAttachment) this.third;
                // Both the attachment's view and its data entry are removed, so the visible list
                // and the attachments collection stay in step.
                commentView.attachmentList.removeView(attachmentView);
                commentView.attachments.remove(attachment);
                return;
            }
        }
    }
}
