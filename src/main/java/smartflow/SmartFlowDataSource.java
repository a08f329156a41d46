package smartflow;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import flowtracking.FlowTracker;
import loaders.ArticleLoader;
import sources.IssueSource;

/**
 * What the smart flow of an opened issue reads from: the issue's articles, the flow's internal
 * listener, the issue's PDF controller, its tracker and the display mode.
 */
public final class SmartFlowDataSource {
    public final IssueSource source;
    public final ArticleListener listener;
    public final ArticleLoader controller;
    public final FlowTracker tracker;
    public final ViewMode mode;
    public final Object state;

    public SmartFlowDataSource(IssueSource source, ArticleListener listener, ArticleLoader controller, FlowTracker tracker, ViewMode mode, Object state) {
        this.source = source;
        this.listener = listener;
        this.controller = controller;
        this.tracker = tracker;
        this.mode = mode;
        this.state = state;
    }
}
