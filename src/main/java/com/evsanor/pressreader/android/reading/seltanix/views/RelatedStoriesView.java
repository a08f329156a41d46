/*
 * Fills a horizontally scrolling row with one inflated item per related article. setArticles keeps
 * only the Article entries, sizes each item to two thirds of the given width, and routes a row tap
 * through a StoryListener to the Listener's onArticleClick. A tap on an item's image goes to
 * onImageClick, and the menu button opens a popup whose two entries go to onArticleAnchored or
 * onArticleShared. The listener field is read when a tap happens, not when the item is bound, so a
 * later setArticles call changes who receives taps on the items already shown.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;

import app.issue.Article;
import app.issue.ArticleMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stories related to an article that scrolls sideways. A tap opens a story; its menu
 * button offers read later and share.
 */
public class RelatedStoriesView extends FrameLayout {
    public final LinearLayout container;
    /**
     * The same object as container; both names point to the one row inside the scroll view.
     */
    public final LinearLayout storiesContainer;
    /**
     * Item width in pixels. Zero leaves each item at the width its layout gives it.
     */
    public int itemWidth;
    public Listener listener;

    public interface Listener {
        default void onArticleClick(Article article) {
        }

        /**
         * By default, an image tap counts as a tap on the article.
         */
        default void onImageClick(Article article, View image) {
            onArticleClick(article);
        }

        default void onArticleAnchored(Article article, View view) {
        }

        default void onArticleShared(Article article) {
        }
    }

    public interface StoryListener {
        void onStoryClicked(Article article);
    }

    public RelatedStoriesView(@NonNull Context context) {
        this(context, null);
    }

    public RelatedStoriesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The scroll bar is hidden; the scroll view fills the width and wraps the height of the row.
     */
    public RelatedStoriesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        storiesContainer = container;
        scrollView.addView(container);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the related articles; a list without articles hides the row.
     */
    public void setArticles(List articles, int maxWidth, Listener listener) {
        this.listener = listener;
        // Uses integer arithmetic: a maxWidth of 900 gives 600, and 0 or less gives 0, which keeps
        // the layout's own width.
        this.itemWidth = maxWidth > 0 ? maxWidth * 2 / 3 : 0;
        List<Article> stories = new ArrayList<>();
        if (articles != null) {
            for (Object item : articles) {
                // The list is raw, so non-Article entries are skipped. A null entry fails
                // instanceof and is skipped as well.
                if (item instanceof Article) {
                    stories.add((Article) item);
                }
            }
        }
        // With no usable article, the row is hidden but is still cleared by bindStories below.
        setVisibility(stories.isEmpty() ? GONE : VISIBLE);
        bindStories(stories, 0, article -> {
            if (this.listener != null) {
                this.listener.onArticleClick(article);
            }
        });
    }

    public void bindStories(List<Article> stories, int firstPosition, StoryListener storyListener) {
        // Rebinding replaces every earlier item.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Items before firstPosition are skipped. If firstPosition is at or past the end of the
        // list, the row stays empty.
        for (int i = firstPosition; i < stories.size(); i++) {
            Article article = stories.get(i);
            // The item is inflated against container so that it gets the row's layout params, but
            // it is added explicitly below.
            View item = inflater.inflate(R.layout.related_story_item, container, false);
            if (itemWidth > 0) {
                item.getLayoutParams().width = itemWidth;
            }
            TextView title = item.findViewById(R.id.related_title);
            // A null text gives an empty title.
            title.setText(article.getText(true) != null ? article.getText(true).text : "");
            ImageView image = item.findViewById(R.id.related_image);
            List<ArticleMedia> media = article.getAttachments();
            // Only the first attachment is used. Without a URL, the image view is hidden.
            if (media != null && !media.isEmpty() && media.get(0).getUrl() != null) {
                Glide.with(image).load(media.get(0).getUrl()).into(image);
            } else {
                image.setVisibility(GONE);
            }
            item.findViewById(R.id.related_contextMenu).setOnClickListener(v -> showMenu(article, v));
            container.addView(item);
            // Runs after the item is in the row; subclasses can replace how taps are wired.
            onStoryItemBound(storyListener, article, item);
        }
    }

    /**
     * Taps on a story open it; the embedded variant resolves taps itself.
     */
    public void onStoryItemBound(StoryListener storyListener, Article article, View view) {
        // A tap on the image reaches only the image's own listener, not the row's, because the
        // child consumes the click.
        view.setOnClickListener(v -> storyListener.onStoryClicked(article));
        View image = view.findViewById(R.id.related_image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(article, image);
            }
        });
    }

    public final void showMenu(Article article, View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        // Item ids 1 and 2 identify the entries; the third argument fixes their order.
        menu.getMenu().add(0, 1, 0, R.string.read_later);
        menu.getMenu().add(0, 2, 1, R.string.btn_share);
        menu.setOnMenuItemClickListener(item -> {
            if (listener != null) {
                // Any id other than 1 counts as share.
                if (item.getItemId() == 1) {
                    listener.onArticleAnchored(article, anchor);
                } else {
                    listener.onArticleShared(article);
                }
            }
            // Returning true marks the click as handled, whether or not a listener is set.
            return true;
        });
        menu.show();
    }
}
