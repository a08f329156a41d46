/*
 * Presenter for issue pages that holds its view and builds its own PageUrlBuilder; construction is
 * its only behaviour.
 */
package app.profile;

import app.core.PageUrlBuilder;

import base.BasePresenter;

import pages.IssuePagesView;

public final class IssuePagesPresenter extends BasePresenter {
    public final IssuePagesView view;
    public final PageUrlBuilder pages;

    public IssuePagesPresenter(IssuePagesView issuePagesView) {
        super();
        this.view = issuePagesView;
        this.pages = new PageUrlBuilder();
    }
}
