package app.content;

public final class ReleaseTask implements uo.a_2 {

    public final app.download.Issue target;

    public ReleaseTask(app.download.Issue issue) {
        this.target = issue;
    }

    @Override
    public final void run() {
        final app.download.Issue it2 = this.target;
        // A null issue is ignored; otherwise its articles are refreshed.
        if (it2 != null) {
            it2.articles.refresh();
        }
    }
}
