package callbacks;

import app.core.Resource;

import feed.FeedLoader;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Takes the RSS home's titles as the loader's state and hands that state to the callback.
 */
public final class FeedResultConsumer implements Consumer<List<String>> {
    public final Function1<Resource<List<String>>, ?> callback;
    public final FeedLoader loader;
    public final int kind;

    public FeedResultConsumer(Function1<Resource<List<String>>, ?> callback, FeedLoader loader, int kind) {
        this.callback = callback;
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void accept(List<String> titles) {
        loader.titlesState = new Resource.SuccessState<>(titles, false);
        callback.invoke(loader.titlesState);
    }
}
