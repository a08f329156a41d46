package search;

/** The search view model's event: a search started (true) or ended (false). */
public final class LoadingChanged {
    public final boolean loading;

    public LoadingChanged(boolean loading) {
        this.loading = loading;
    }
}
