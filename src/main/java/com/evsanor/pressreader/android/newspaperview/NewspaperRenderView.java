package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import loaders.ArticleLoader;

/**
 * One child of the reader's view switcher: a page view (single or double page, as the layout
 * gives it) with the views laid over it, such as the rich-media web view.
 */
public class NewspaperRenderView extends FrameLayout {

    public NewspaperRenderView(Context context) {
        super(context);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view of this child; null when the layout has none. */
    public BaseRenderView getCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseRenderView) {
                return (BaseRenderView) child;
            }
        }
        return null;
    }

    /** Hands the PDF pages of the issue to the page view; null when the issue has no PDF. */
    public void setPdfDocumentController(ArticleLoader controller) {
        BaseRenderView view = getCurrent();
        if (view != null) {
            view.setController(controller);
            view.setPdf(controller != null);
        }
    }

    public void refreshView() {
        BaseRenderView view = getCurrent();
        if (view != null) {
            view.refreshView();
        }
    }
}
