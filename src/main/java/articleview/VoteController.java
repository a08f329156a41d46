package articleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.content.VoteApi;
import app.issue.Article;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import services.ServiceLocator;

/**
 * The like/dislike control of an article: two buttons with the article's counts in the vote row
 * (the details view's, or the article menu's). A tap sends the vote (social/vote, VoteApi); the
 * answer's counts are shown and kept on the article. Pending requests join disposables, which the
 * owner clears. A light control (the menu's) is drawn for a light background; the others take their theme's text colour.
 */
public final class VoteController {
    public static final int LIKE = 1;
    public static final int DISLIKE = -1;

    public final Article article;
    public final View root;
    public final CompositeDisposable disposables;
    public final boolean light;
    public TextView likeButton;
    public TextView dislikeButton;

    public VoteController(Article article, View root, CompositeDisposable disposables, boolean light) {
        this.article = article;
        this.root = root;
        this.disposables = disposables;
        this.light = light;
        if (article != null && root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            group.removeAllViews();
            likeButton = button(group.getContext(), LIKE);
            dislikeButton = button(group.getContext(), DISLIKE);
            group.addView(likeButton);
            group.addView(dislikeButton);
            showCounts();
        }
    }

    private TextView button(Context context, int vote) {
        TextView button = new TextView(context);
        button.setPadding(24, 0, 24, 0);
        if (light) button.setTextColor(0xFF212121);
        button.setOnClickListener(view -> vote(vote));
        return button;
    }

    /** Sends the vote; the same vote again is sent as 0 (takes it back). */
    public void vote(int vote) {
        Service service = ServiceLocator.getCurrentService();
        int value = article.userVote == vote ? 0 : vote;
        disposables.add(VoteApi.vote(service, article.getPublishedTitle(), value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    article.setVotes(counts[0], counts[1], counts[2]);
                    showCounts();
                }, error -> timber.log.Timber.e(error)));
    }

    public void showCounts() {
        Context context = root.getContext();
        likeButton.setText(context.getString(R.string.vote_like, article.likes));
        dislikeButton.setText(context.getString(R.string.vote_dislike, article.dislikes));
        likeButton.setSelected(article.userVote == LIKE);
        dislikeButton.setSelected(article.userVote == DISLIKE);
    }
}
