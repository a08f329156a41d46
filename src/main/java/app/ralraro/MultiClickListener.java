/*
 * One click handler class serves three unrelated screens, and the kind given at construction
 * selects which. The first and second objects are stored untyped and cast on each click, so they
 * must match the kind or the cast throws.
 */
package app.ralraro;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.issue.ArticleMedia;
import app.ui.about.AboutEvent;
import app.ui.about.AboutFragment;
import app.ui.about.AboutState;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        // Kind 0 resets a section feed and kind 1 opens an article image gallery. Any other value
        // opens the about screen's legal link.
        switch (kind) {
            case 0:
                {
                    View.OnClickListener listener = (View.OnClickListener) first;
                    SectionFeedFragment fragment = (SectionFeedFragment) second;
                    // The wrapped listener is optional; if it is null, it is skipped and the feed
                    // state is still cleared.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    // Both maps are keyed by the section id and are cleared together after the
                    // wrapped listener runs.
                    fragment.getFeedViewModel().pages.remove(fragment.getSection().id);
                    fragment.getFeedViewModel().positions.remove(fragment.getSection().id);
                    return;
                }
            case 1:
                {
                    ArticleDetailsView details = (ArticleDetailsView) first;
                    ArticleMedia media = (ArticleMedia) second;
                    details.showImageGallery(media);
                    return;
                }
            default:
                {
                    AboutFragment fragment = (AboutFragment) first;
                    AboutState.Loaded item = (AboutState.Loaded) second;
                    // Sends an OpenUrl event with the legal URL to the view model rather than
                    // opening the link here.
                    fragment.getAboutViewModel().onEvent(new AboutEvent.OpenUrl(item.getContent().getLinks().getLegalUrl()));
                    return;
                }
        }
    }

    public MultiClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
