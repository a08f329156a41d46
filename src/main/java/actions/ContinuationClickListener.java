package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.issue.RelatedLink;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** "Read more": opens where the article continues (its continuation link). */
public final class ContinuationClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final RelatedLink link;
    public final int kind;

    public ContinuationClickListener(ArticleDetailsView view, RelatedLink link, int kind) {
        this.view = view;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.href)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
