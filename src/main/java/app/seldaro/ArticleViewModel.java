package app.seldaro;

import androidx.lifecycle.x0_2;

import app.di2.AppContainer;
import app.homefeed.SimilarStoriesFeed;
import app.issue.Article;
import app.util.FlowUtils;

import channels.EventChannel;
import channels.EventSink;

import coroutines.ChannelFactory;

import ui.transitions.FragmentFactory;

/**
 * Holds an event channel, the app's fragment factory, and the current feed and article.
 */
public final class ArticleViewModel extends x0_2 {

    public final EventSink events;

    public final vs.b_2 eventFlow;

    public final FragmentFactory session;

    public SimilarStoriesFeed contentFlow;
    public Article settings;

    public ArticleViewModel() {
        super();
        EventChannel channel = ChannelFactory.create(-1, null, 6);
        // Both fields share one channel: events sends into it, eventFlow reads the same channel as
        // a flow.
        events = (EventSink) channel;
        eventFlow = (vs.b_2) FlowUtils.toFlow(channel);
        session = AppContainer.getInstance().getFragmentFactory();
    }
}
