/*
 * Binds onboarding publication cells. updateSelected asks the listener whether an issue is
 * selected and marks the cell accordingly; with no listener, the cell shows as unselected.
 */
package app.onboarding3;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.core.IssueInfo;

public class PublicationCellBinder {
    /**
     * Each binder owns its own CoverImageLoader.
     */
    public CoverImageLoader imageLoader = new CoverImageLoader();
    public PublicationListener listener;

    public void bindPublication(PublicationCell publicationCell, IssueInfo issueInfo) {
        throw null;
    }

    public final void updateSelected(PublicationCell publicationCell, IssueInfo issueInfo) {
        PublicationListener publicationListener = this.listener;
        publicationCell.setSelected(publicationListener != null ? publicationListener.isPublicationSelected(issueInfo) : false);
    }

    /**
     * Extends ImageRenderer, so one object can both report selection and render covers, for
     * example as imageLoader.renderer.
     */
    public interface PublicationListener extends CoverImageLoader.ImageRenderer {
        boolean isPublicationSelected(IssueInfo issueInfo);

        void onPublicationSelected(IssueInfo issueInfo);
    }
}
