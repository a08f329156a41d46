/*
 * Handles popup callbacks for an article details view: a dismissal is passed on to the view's
 * listener, and a success saves the value FragmentFactory creates from the view's context through
 * the app's preference manager.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import app.autotranslate.TranslatedPopup;

import ui.transitions.FragmentFactory;

import app.di2.AppContainer;

public final class ArticleCommentsListener implements TranslatedPopup.TranslatedPopupListener, com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView.RawCommentsListener {
    public final ArticleDetailsView detailsView;

    @Override
    public final void onDismissed() {
        this.detailsView.listener.onPopupDismissed();
    }

    @Override
    public final void onSuccess() {
        AppContainer.getInstance().getPreferenceManager().save(FragmentFactory.create(this.detailsView.getContext()));
    }

    public ArticleCommentsListener(ArticleDetailsView articleDetailsView) {
        this.detailsView = articleDetailsView;
    }
}
