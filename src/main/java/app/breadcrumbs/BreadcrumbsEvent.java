package app.breadcrumbs;

/** A breadcrumbs registration event: the reason it was raised. */
public final class BreadcrumbsEvent {
    public final String reason;

    public BreadcrumbsEvent(String reason) {
        this.reason = reason;
    }
}
