/*
 * Click handler for a favorite icon that flips one publication's favorite flag, swaps the icon to
 * match and posts a Favorites toolbar event on the shared EventBus. The publication sits in an
 * ObjectRef, so it can be loaded on the first click and reused after that. The ObjectRef given to
 * the first constructor is the same object the listener reads and fills.
 */
package app.ralraro;

import android.view.View;
import android.widget.ImageView;

import bus.EventBus;
import catalog.Publication;
import com.evsanor.kioskoymas.android.hc.R;
import events.ToolbarEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class FavoriteClickListener implements View.OnClickListener {

    public final RalraRoTextFragment fragment;
    public final ImageView imageView;
    /**
     * When element is still null at click time, it is filled from
     * RalraRoTextFragment.loadIssueInfo.
     */
    public final ObjectRef<Publication> newspaper;

    public FavoriteClickListener(ObjectRef<Publication> obj, RalraRoTextFragment ralraRoTextFragment, ImageView imageView) {
        this.newspaper = obj;
        this.fragment = ralraRoTextFragment;
        this.imageView = imageView;
    }

    /** For a publication already known (or null, to be loaded on the first click). */
    public FavoriteClickListener(Publication publication, RalraRoTextFragment ralraRoTextFragment, ImageView imageView) {
        this(newRef(publication), ralraRoTextFragment, imageView);
    }

    private static ObjectRef<Publication> newRef(Publication publication) {
        ObjectRef<Publication> ref = new ObjectRef<>();
        ref.element = publication;
        return ref;
    }

    @Override
    public final void onClick(
            View view) {

        ObjectRef<Publication> newspaper =
                this.newspaper;

        RalraRoTextFragment fragment =
                this.fragment;

        ImageView imageView =
                this.imageView;
        
        Intrinsics.checkNotNullParameter(newspaper, "$newspaper");

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // If loadIssueInfo also returns null, the click does nothing and the next click tries
        // again.
        if (newspaper.element == null) {

            Publication loaded = RalraRoTextFragment.loadIssueInfo(fragment);
            newspaper.element = loaded;

        }
        
        Publication publication
                = newspaper.element;
        if (publication != null) {

            // Only the in-memory flag changes in this listener. Example: favorite false becomes
            // true and the icon shows ic_favorite_white.
            boolean mod =
                    !publication.favorite;
            publication.favorite =
                    mod;
            
            imageView.setImageResource(mod ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
            
            // The event is posted only after a toggle, never when no publication was found.
            ToolbarEvent event =
                    new ToolbarEvent(ToolbarEvent.ToolbarButton.Favorites);
            EventBus.instance.post(event);
        }
    }
}
