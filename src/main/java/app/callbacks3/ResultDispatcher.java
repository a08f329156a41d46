package app.callbacks3;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.filters.FilterRepository;
import app.home2.PublicationsHubViewModel;
import app.home3.HomeFragment;
import app.homefeed.CategoryFeed;
import app.issue.Article;
import app.ixdadex.IxdaDexViewModel;
import app.library.MyLibraryViewModel;
import app.offline.CollectionRepository;
import app.payment2.PaymentOptionsFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Results and events handed back to their owner, one per kind:
 * 1 = a direct-link response (ReportReasons): maps it to the link's url, with the comment key
 *     (target) as the "comment" query parameter when one is given;
 * 2 = a category feed page (CategoryFeed): the response's "items" become the feed's items, an
 *     absent or empty list gives an empty page;
 * 4 = a further page of the article pager (IxdaDexViewModel) arrived: the new provider articles
 *     and their hyperlinks are appended to the loaded list and the next load may start;
 * 6 = a publication's favorite flag changed (FilterRepository): the cached filter and
 *     publication lists are dropped, since they carry the flag;
 * 7 = the library's edit mode (MyLibraryFragment2's root view): the edit toolbar shows only in it;
 * 8 = the connection changed (HomeFragment): the feed's cells are rebound;
 * 9 = a library sync (MyLibraryViewModel): the issues are read again and published;
 * 10 = the user came back registered (PaymentOptionsFragment): the products are shown again;
 * 12 = a screen asks the hub to update (PublicationsHubViewModel): the hub is rebuilt;
 * 14 = fetched collections (CollectionRepository): they are written to the collections cache.
 * Kinds 1 and 2 are functions, the others consumers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultDispatcher implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final Object target;
    public final int kind;

    public ResultDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        switch (kind) {
            case 1: {
                String url = ((JsonElement) value).getAsJsonObject().get("url").getAsString();
                String commentKey = (String) target;
                if (TextUtils.isEmpty(commentKey)) {
                    return url;
                }
                return Uri.parse(url).buildUpon().appendQueryParameter("comment", commentKey).build().toString();
            }
            case 2: {
                CategoryFeed feed = (CategoryFeed) target;
                JsonElement response = (JsonElement) value;
                JsonElement items = null;
                if (response != null && response.isJsonObject()) {
                    JsonObject object = response.getAsJsonObject();
                    items = object.has("items") ? object.get("items") : object.get("Items");
                } else if (response != null && response.isJsonArray()) {
                    items = response;
                }
                if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
                    return Single.just(Collections.emptyList());
                }
                return feed.parseItems((JsonArray) items);
            }
            default:
                accept(value);
                return value;
        }
    }

    @Override
    public final void accept(Object value) throws Exception {
        switch (kind) {
            case 4: {
                IxdaDexViewModel viewModel = (IxdaDexViewModel) target;
                viewModel.loadingMore = false;
                List<Article> loaded = viewModel.getLoadedArticles();
                for (Article article : viewModel.getProvider().getArticles()) {
                    if (!loaded.contains(article)) {
                        loaded.add(article);
                        ArrayList hyperlinks = article.hyperlinks;
                        if (hyperlinks != null) {
                            loaded.addAll(hyperlinks);
                        }
                    }
                }
                break;
            }
            case 6: {
                FilterRepository repository = (FilterRepository) target;
                repository.filterCache.evictAll();
                repository.countryCache.evictAll();
                break;
            }
            case 7: {
                View rootView = (View) target;
                boolean editMode = Boolean.TRUE.equals(value);
                View toolbar = rootView.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 8:
                ((HomeFragment) target).refreshItem(null);
                break;
            case 9: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) target;
                viewModel.subscriptions.add(viewModel.observeIssues()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ListPublisher(viewModel), Functions.ERROR_CONSUMER));
                break;
            }
            case 10:
                ((PaymentOptionsFragment) target).renderProducts();
                break;
            case 12:
                ((PublicationsHubViewModel) target).rebuildHub();
                break;
            case 14:
                ((CollectionRepository) target).saveCollectionsCache((JsonElement) value);
                break;
            default:
                throw new IllegalStateException("ResultDispatcher: unknown kind " + kind);
        }
    }

    /** Publishes a re-read issue list to the library's observers. */
    static final class ListPublisher implements io.reactivex.functions.Consumer<List<app.download.Issue>> {
        final MyLibraryViewModel viewModel;

        ListPublisher(MyLibraryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(List<app.download.Issue> issues) {
            viewModel.issuesList.onNext(issues);
        }
    }
}
