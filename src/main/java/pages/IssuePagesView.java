package pages;

/** The view that shows an issue's page thumbnails for its presenter (IssuePagesPresenter). */
public interface IssuePagesView extends app.pages.PagesContract {
}
