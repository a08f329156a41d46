package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.ArticleLongClickListener;

/**
 * The text column of an article: title, subtitle, byline, paragraphs and copyright. A long press
 * on a piece of text selects it and opens the copy / select all / share menu.
 */
public class ArticleText extends LinearLayout {
    public static final int SELECTION_COLOR = Color.argb(0x55, 0x1E, 0x88, 0xE5);
    public final List<TextView> selection = new ArrayList<>();
    public Listener listener;

    public ArticleText(Context context) {
        this(context, null);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The header texts of the article; they can be selected like the paragraphs. */
    public void setArticleViews(TextView title, TextView subtitle, TextView byline, TextView copyright) {
        for (TextView view : new TextView[]{title, subtitle, byline, copyright}) {
            if (view != null) {
                view.setOnLongClickListener(new ArticleLongClickListener(this, view));
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof TextView) {
            child.setOnLongClickListener(new ArticleLongClickListener(this, (TextView) child));
        }
    }

    public String getLabel(int resId) {
        return getContext().getString(resId);
    }

    /** Selects one piece of text. */
    public void highlight(TextView view) {
        view.setBackgroundColor(SELECTION_COLOR);
        selection.add(view);
        if (listener != null) {
            listener.onSelectionChanged(getSelectedText());
        }
    }

    /** Selects every piece of text of the article. */
    public void selectAll() {
        dismissSelection();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                highlight((TextView) getChildAt(i));
            }
        }
    }

    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        for (TextView view : selection) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(view.getText());
        }
        return text.toString();
    }

    public void dismissSelection() {
        for (TextView view : selection) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        selection.clear();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedText());
        }
    }

    public void clearSelection() {
        dismissSelection();
    }

    /** Told what is selected (empty when nothing is). */
    public interface Listener {
        default void onSelectionChanged(String selectedText) {
        }
    }
}
