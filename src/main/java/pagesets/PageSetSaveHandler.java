package pagesets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

import app.content.PagesetApi;
import app.issue.Issue;
import io.reactivex.Single;
import model.PageSet;

/**
 * Saves a page selection into the collections the user picks in the collection dialog: the page
 * set is created first when it has no id yet (the issue's pages), then its collections are set.
 */
public final class PageSetSaveHandler implements collections.CollectionDialog.SaveHandler {
    public final Service service;
    public final Issue issue;
    public final Set<Integer> pages;
    public final PageSet pageSet;
    public final JsonElement collections;
    public final Set<String> selectedIds;

    public PageSetSaveHandler(Service service, Issue issue, Set<Integer> pages, PageSet pageSet, JsonElement collections, Set<String> selectedIds) {
        this.service = service;
        this.issue = issue;
        this.pages = pages;
        this.pageSet = pageSet;
        this.collections = collections;
        this.selectedIds = selectedIds;
    }

    /** The collection dialog's save: runs in the background; a failure is logged. */
    @Override
    public void save(collections.CollectionDialog dialog, Set<String> collectionIds) {
        save(collectionIds).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(id -> { }, logging.Logger2::log);
    }

    /** The page set's id once saved into the given collections. */
    public Single<String> save(Set<String> collectionIds) {
        Single<String> id = pageSet != null && pageSet.id != null ? Single.just(pageSet.id)
                : PagesetApi.postPagesetIssue(service, issue.getIssueId(), pages);
        return id.flatMap(pageSetId -> {
            JsonArray list = new JsonArray();
            for (String collectionId : collectionIds) {
                JsonObject item = new JsonObject();
                item.addProperty("id", collectionId);
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("collections", list);
            return PagesetApi.updatePagesetCollections(pageSetId, service, body).map(answer -> pageSetId);
        });
    }
}
