package app.collections;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonElement;

import java.util.LinkedHashSet;
import java.util.Set;

import app.issue.Article;
import app.offline.CollectionRepository;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * After an article's collections were changed on the device (read later toggled), sends the
 * article's collections as they now stand (the article's collection ids; the toggled collection
 * with its own name and type) to the server, or queues them offline. The answer of the article's
 * current collections only starts the update. The result is the article.
 */
public final class UpdateArticleCollections implements Function<JsonElement, Single<Article>> {
    public final Article article;
    public final Collection collection;
    public final CollectionRepository repository;
    public final Service service;

    public UpdateArticleCollections(Article article, Collection collection, CollectionRepository repository, Service service) {
        this.article = article;
        this.collection = collection;
        this.repository = repository;
        this.service = service;
    }

    @Override
    public Single<Article> apply(JsonElement currentCollections) {
        Set<Collection> set = new LinkedHashSet<>();
        for (Object id : article.collections) {
            if (collection != null && String.valueOf(id).equals(collection.id)) {
                set.add(collection);
            } else {
                Collection other = new Collection();
                other.id = String.valueOf(id);
                set.add(other);
            }
        }
        return repository.getCollections(service, article, set).toSingleDefault(article);
    }
}
