/*
 * View model for an article screen. It holds an event channel, that same channel exposed as a
 * Flow, and a FragmentFactory taken from the app container at construction. It also keeps a feed
 * and an article that callers set and read directly.
 */
package app.seldaro;

import androidx.lifecycle.ViewModel;

import app.di2.AppContainer;
import app.homefeed.SimilarStoriesFeed;
import app.issue.Article;
import app.util.FlowUtils;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.channels.ChannelKt;

import ui.transitions.FragmentFactory;

public class ArticleViewModel extends ViewModel {

    public final Channel events;

    public final kotlinx.coroutines.flow.Flow eventFlow;

    public final FragmentFactory session;

    public SimilarStoriesFeed contentFlow;
    public Article settings;

    /** The screen's feed (the similar stories of settings). */
    public SimilarStoriesFeed getDataProvider() {
        return contentFlow;
    }

    public void setDataProvider(SimilarStoriesFeed feed) {
        this.contentFlow = feed;
    }

    public ArticleViewModel() {
        super();
        // Capacity -1 is kotlinx's CONFLATED, so an event not yet read is replaced by the next one
        // instead of queuing behind it.
        Channel channel = ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        events = channel;
        eventFlow = (kotlinx.coroutines.flow.Flow) FlowUtils.toFlow(channel);
        session = AppContainer.getInstance().getFragmentFactory();
    }
}
