/*
 * Feed card that prompts the user to finish setting up recommendations. bind checks its arguments,
 * then fills the title, text and button from the item's status. NotCompleted and Canceled show the
 * empty-state texts and a button that fires an ActionClickListener with 4. Completed shows the
 * half-empty texts and a button that fires a RegistrationClickListener with 5. Any other status
 * leaves the views as they were. The three views are looked up once in the constructor and may be
 * null, so each use is guarded.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import registration.RegistrationClickListener;
import actions.ActionClickListener;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import loaders.ArticleLoader;
import items.ArticleResult;
import items.RecommendedItem;
import app.home.adapter.Validators;

public final class RecommendedCardViewHolder extends BaseCellHolder {

    public static final Companion companion = new Companion();

    @Nullable
    public TextView titleView;

    @Nullable
    public TextView textView;

    @Nullable
    public TextView buttonView;

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader service2, PageSizeChooser articlePreviewLayoutManager, ViewMode mode) {
        RecommendedItem recommendedItem = (RecommendedItem) item;
        Validators.checkNotNull(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
        // The status must not be null, since switching on a null enum throws.
        switch (recommendedItem.status) {
            case NotCompleted:
            case Canceled:
                TextView titleView = this.titleView;
                if (titleView != null) {
                    titleView.setText(R.string.newsfeed_recommended_card_empty);
                }
                TextView TextView = this.textView;
                if (TextView != null) {
                    TextView.setText(R.string.newsfeed_recommended_card_empty_description);
                }
                TextView buttonView = this.buttonView;
                if (buttonView != null) {
                    buttonView.setText(R.string.onboarding_choose_interests);
                }
                // The click listener goes on the same button view as the label; without a button,
                // neither the text nor the listener is set.
                View view = this.buttonView;
                if (view != null) {
                    view.setOnClickListener(new ActionClickListener(listener, 4));
                    break;
                }
                break;
            case Completed:
                TextView TextView2 = this.titleView;
                if (TextView2 != null) {
                    TextView2.setText(R.string.newsfeed_recommended_card_halfempty);
                }
                TextView TextView3 = this.textView;
                if (TextView3 != null) {
                    TextView3.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }
                TextView TextView4 = this.buttonView;
                if (TextView4 != null) {
                    TextView4.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }
                // Same guarded pattern, but a Completed card sends its click to the registration
                // listener instead of the action listener used above.
                View TextView5 = this.buttonView;
                if (TextView5 != null) {
                    TextView5.setOnClickListener(new RegistrationClickListener(listener, 5));
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData() {
        // nothing to do
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public RecommendedCardViewHolder(@NonNull View itemView) {
        super(itemView);
        // Any id missing from the layout leaves its field null, and bind skips that view.
        this.titleView = itemView.findViewById(R.id.newsfeed_recommended_card_second_title);
        this.textView = itemView.findViewById(R.id.newsfeed_recommended_card_second_text);
        this.buttonView = itemView.findViewById(R.id.newsfeed_recommended_card_button);
    }
}
