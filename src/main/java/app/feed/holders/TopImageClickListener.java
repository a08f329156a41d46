/*
 * Click handler for an article's top image. It either opens a page image outside the app or treats
 * the tap as a tap on the whole article cell, so the image needs no article-opening logic of its
 * own.
 */
package app.feed.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.issue.ArticleMedia;
import app.issue.DefaultPage;

import kotlin.jvm.internal.Intrinsics;

public final class TopImageClickListener implements View.OnClickListener {
    public final ArticleMedia topImage;
    public final ImageView img;
    public final ArticleHolderBase holder;

    public TopImageClickListener(ArticleMedia topImage, ImageView img, ArticleHolderBase holder) {
        this.topImage = topImage;
        this.img = img;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Intrinsics.checkNotNullParameter(this.topImage, "$topImage");
        Intrinsics.checkNotNullParameter(this.img, "$img");
        Intrinsics.checkNotNullParameter(this.holder, "this$0");
        // A DefaultPage opens its full image's URL in an external viewer. NEW_TASK lets
        // the start succeed from a context that is not an Activity.
        if (this.topImage instanceof DefaultPage) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DefaultPage) this.topImage).imageInfo.url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.img.getContext().startActivity(intent);
            return;
        }
        // Any other media goes through callOnClick on the holder's item view, which runs that
        // view's click listener if one is set.
        this.holder.itemView.callOnClick();
    }
}
