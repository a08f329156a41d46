package app.breadcrumbs;

/** Hears how the registration of the crash reporter's breadcrumbs handler went. */
public interface BreadcrumbsEventListener {

    void onRegisterFailed(BreadcrumbsEvent event);
}
