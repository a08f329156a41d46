package observers;

import androidx.lifecycle.Observer;

import events.ProfileFollowers;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** A follow or unfollow of a profile: when it is the article's author, the follow button shows it. */
public final class ProfileFollowersObserver implements Observer<Object> {
    public final ArticleDetailsView view;
    public final int kind;

    public ProfileFollowersObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ProfileFollowers event = (ProfileFollowers) value;
        if (event != null && view.followState != null && event.profileId.equals(view.followState.profileId)) {
            view.followState.followedByCurrentUser = event.followers.following;
            view.updateFollowButton();
        }
    }
}
