package app.callbacks3;

import com.google.gson.JsonElement;

import app.articledetails.ArticleMenu;
import io.reactivex.functions.Consumer;

/** Kind 6: offline, the user's cached collections arrive: the article menu keeps them for its collection dialog. */
public final class CollectionsConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public CollectionsConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object collections) {
        ((ArticleMenu) target).extras = (JsonElement) collections;
    }
}
