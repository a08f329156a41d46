package handlers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Function;
import model.PageSet;

/**
 * Kind 0: gives each page set of the list the collections it is saved in (a map from product id
 * to the set of collections) and returns the list.
 */
public final class ListFunction implements Function<Object, Object> {
    public final Object list;
    public final int kind;

    public ListFunction(Object list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object result) {
        List<PageSet> pageSets = (List<PageSet>) list;
        Map<String, Set<?>> collections = (Map<String, Set<?>>) result;
        for (PageSet pageSet : pageSets) {
            pageSet.collections.clear();
            Set<?> saved = collections.get(pageSet.productId);
            if (saved != null) {
                for (Object collection : saved) {
                    pageSet.collections.add(collection instanceof model.BookmarkCollection ? (model.BookmarkCollection) collection : new model.BookmarkCollection(String.valueOf(collection)));
                }
            }
        }
        return pageSets;
    }
}
