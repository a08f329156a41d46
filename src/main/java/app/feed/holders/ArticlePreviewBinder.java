package app.feed.holders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LocaleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;

import java.util.List;
import java.util.Locale;

import app.feed2.ArticleListener;
import app.home2.CallbackConsumer;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.publications.search.MastheadUtils;
import app.seltanix.scroll.TextScaler;
import catalog.Publication;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import model.ArticleItem;

/**
 * Binds an article into one preview slot of a feed cell and a publication's masthead into a title
 * view. A slot may hold a title (R.id.title), a text (R.id.text), a source line (R.id.source) and
 * an image (R.id.image); a view the slot lacks is skipped. A null style shows every part.
 */
public final class ArticlePreviewBinder {
    public static final ArticlePreviewBinder INSTANCE = new ArticlePreviewBinder();
    public static final ArticlePreviewBinder instance = INSTANCE;

    private ArticlePreviewBinder() {
    }

    public void bindArticle(ArticleListener listener, ViewGroup slot, Article article, ArticleItem.Options style) {
        bindArticle(listener, slot, article, 0, style);
    }

    /**
     * maxLines caps the text under the title; 0 leaves the layout's own limit.
     */
    public void bindArticle(ArticleListener listener, ViewGroup slot, Article article, int maxLines, ArticleItem.Options style) {
        bindSlot(listener, slot, article, style, true);
        TextView text = slot.findViewById(R.id.text);
        if (text != null && maxLines > 0) {
            text.setMaxLines(maxLines);
        }
    }

    /**
     * Title and text share maxLines: after the title is laid out, the text gets the lines it left.
     */
    public void bindArticleWithMaxLines(ArticleListener listener, ViewGroup slot, Article article, int maxLines, ArticleItem.Options style) {
        bindSlot(listener, slot, article, style, true);
        TextView title = slot.findViewById(R.id.title);
        if (title != null) {
            title.addOnLayoutChangeListener(new MaxLinesLayoutListener(title, slot.findViewById(R.id.text),
                    slot.findViewById(R.id.spacer), slot, slot.findViewById(R.id.image), article, maxLines));
        }
    }

    /**
     * A small slot shows the title, source and image, never the text.
     */
    public void bindSmallArticle(ArticleListener listener, ViewGroup slot, Article article, ArticleItem.Options style) {
        bindSlot(listener, slot, article, style, false);
    }

    /**
     * Binds a whole cell view as one slot.
     */
    public static void bindRoot(ArticleListener listener, View view, Article article) {
        INSTANCE.bindSlot(listener, view, article, null, true);
    }

    private void bindSlot(ArticleListener listener, View slot, Article article, ArticleItem.Options style, boolean withText) {
        TextView title = slot.findViewById(R.id.title);
        if (title != null) {
            String headline = article.getText(true) != null ? article.getText(true).text : null;
            title.setText(TextUtils.isEmpty(headline) ? article.getDisplayTitle() : headline);
            TextScaler.INSTANCE.applyCaptionBoldStyle(title);
        }
        TextView text = slot.findViewById(R.id.text);
        if (text != null) {
            boolean showText = withText && (style == null || style.showText);
            text.setVisibility(showText ? View.VISIBLE : View.GONE);
            text.setText(showText ? article.getExcerpt() : null);
        }
        TextView source = slot.findViewById(R.id.source);
        if (source != null) {
            source.setText(style == null || style.showSource ? article.getSourceName() : null);
        }
        ImageView image = slot.findViewById(R.id.image);
        if (image != null) {
            List<ArticleMedia> media = article.getAttachments();
            String url = (style == null || style.showImage) && !media.isEmpty() ? media.get(0).getUrl() : null;
            image.setVisibility(url != null ? View.VISIBLE : View.GONE);
            if (url != null) {
                Glide.with(image).load(url).into(image);
            }
        }
        slot.setOnClickListener(v -> listener.onArticleRead(article));
    }

    /**
     * Shows the masthead image in place of the title, or the title while there is no image.
     */
    public static void bindMasthead(String title, String mastheadImageUrl, TextView view) {
        MastheadUtils.loadMastheadImage(view, mastheadImageUrl, title);
    }

    public void bind(String title, String mastheadImageUrl, TextView view) {
        bindMasthead(title, mastheadImageUrl, view);
    }

    /**
     * Shows the title, then the masthead once its address arrives.
     */
    public void bind(Context context, Publication publication, TextView view) {
        requestMasthead(publication, view).subscribe(new CallbackConsumer(publication, view, 1), Functions.emptyConsumer());
    }

    /**
     * As bind, with the request kept in disposables so the screen can cancel it.
     */
    public static void bindTitle(CompositeDisposable disposables, Publication publication, TextView view) {
        disposables.add(INSTANCE.requestMasthead(publication, view)
                .subscribe(new CallbackConsumer(publication, view, 1), Functions.emptyConsumer()));
    }

    private Single<String> requestMasthead(Publication publication, TextView view) {
        bindMasthead(publication.title, null, view);
        MastheadInfo masthead = publication.masthead;
        String id = masthead == null ? null : masthead.colorImageId != null ? masthead.colorImageId : masthead.whiteImageId;
        if (id == null) {
            return Single.never();
        }
        int height = view.getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        return MastheadInfo.MastheadImageRequests.requestImage(id, height).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks the text with its language (the override wins when given) so that line breaking and
     * hyphenation follow it. flags are the span flags; 0 means inclusive-exclusive.
     */
    public Spannable formatText(Context context, String text, String language, String languageOverride, int flags) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String tag = TextUtils.isEmpty(languageOverride) ? language : languageOverride;
        if (!TextUtils.isEmpty(tag) && spannable.length() > 0) {
            spannable.setSpan(new LocaleSpan(Locale.forLanguageTag(tag)), 0, spannable.length(),
                    flags == 0 ? Spannable.SPAN_INCLUSIVE_EXCLUSIVE : flags);
        }
        return spannable;
    }
}
