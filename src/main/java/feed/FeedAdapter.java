package feed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.articledetails.ViewMode;
import app.feed.holders.BaseCellHolder;
import app.feed.holders.HomefeedViewHolderFactory;
import app.feed2.ArticleListener;
import app.homefeed.BaseFeed;
import app.issue.Article;
import app.listitems.ArticleListItem;
import app.seltanix.scroll.PageSizeChooser;
import device.DeviceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import items.ArticleResult;
import items.CompositeListItem;
import items.FeedEndMarker;
import items.ListItem;
import items.MultiArticleItem;
import loaders.ArticleLoader;
import model.ArticleItem;

/**
 * The list adapter of the article feeds (home feed, sections, similar stories, bookmarks, search
 * results, text flow). It loads the feed page by page, wraps each result in a row (ListItem),
 * gives each row its grid span and lets the holder factory create and the holders bind the rows.
 * Subclasses may keep fixed rows at the top (clearItems keeps them) and change the spans.
 */
public class FeedAdapter extends RecyclerView.Adapter<BaseCellHolder<?>> {
    /** A feed page is requested when a row this close to the end is bound. */
    static final int LOAD_AHEAD = 5;

    public BaseFeed feed;
    public HomefeedViewHolderFactory viewHolderFactory;
    public ArticleListener listener;
    public ArticleLoader articleLoader;
    public PageSizeChooser pageSizeChooser;
    public ViewMode viewMode;
    /** The row shown at the end while a page loads (none when null). */
    public ArticleResult loadingItem;
    /** The rows: fixed rows added by a subclass first, then the feed's rows. */
    public final List<ListItem> items = new java.util.LinkedList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable loadDisposable = new CompositeDisposable();
    public final CompositeDisposable imageDisposable = new CompositeDisposable();
    /** Runs after each page has been added. */
    public Runnable completionCallback;
    /** Runs once, after the next page has been added. */
    public Runnable pendingCallback;
    /** Runs whenever the rows have been rebuilt from the feed. */
    public Runnable onDataChanged;
    public boolean suppressUpdates;
    public boolean loading;
    public boolean loadingMore;
    /** The feed answered an empty page: nothing more to load. */
    public boolean complete;
    /** Why the last page failed to load (null after a page came in). */
    public Throwable loadError;
    /** Pages added since the last reset; -1 before the first load. */
    public int currentPage = -1;

    public FeedAdapter(BaseFeed feed, HomefeedViewHolderFactory viewHolderFactory, ArticleListener listener, ArticleLoader articleLoader,
                       PageSizeChooser pageSizeChooser, ViewMode viewMode, boolean loadNow, Runnable completionCallback,
                       Runnable onDataChanged, ArticleResult loadingItem) {
        this.feed = feed;
        this.viewHolderFactory = viewHolderFactory != null ? viewHolderFactory : new HomefeedViewHolderFactory();
        this.listener = listener;
        // Feeds outside an issue (My Library's saved items) have no PDF loader: the holders get an empty one.
        this.articleLoader = articleLoader != null ? articleLoader : new ArticleLoader(null, false);
        this.pageSizeChooser = pageSizeChooser;
        this.viewMode = viewMode;
        this.completionCallback = completionCallback;
        this.onDataChanged = onDataChanged;
        this.loadingItem = loadingItem;
        if (loadNow) {
            loadItems();
        }
    }

    public FeedAdapter(BaseFeed feed, ArticleListener listener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser,
                       ViewMode viewMode, Runnable completionCallback) {
        this(feed, null, listener, articleLoader, pageSizeChooser, viewMode, true, completionCallback, null, null);
    }

    /** The section screens' form: the callback is told when the screen swaps the section feed. */
    public FeedAdapter(BaseFeed feed, ArticleListener listener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser,
                       ViewMode viewMode, FeedAdapterCallback callback) {
        this(feed, listener, articleLoader, pageSizeChooser, viewMode, (Runnable) null);
        this.callback = callback;
    }

    public FeedAdapterCallback callback;

    public interface FeedAdapterCallback {
        void updateItems(app.homefeed.CategoryFeed categoryFeed);
    }

    // Other callers' names of the same state.
    public BaseFeed getDataProvider() { return feed; }

    public void setDataProvider(BaseFeed feed) { this.feed = feed; }

    public List<ListItem> getData() { return items; }

    public List<ListItem> getRows() { return items; }

    public List<ListItem> getMData() { return items; }

    public PageSizeChooser getSizeChooser() { return pageSizeChooser; }

    public void setSizeChooser(PageSizeChooser chooser) { pageSizeChooser = chooser; }

    /** The feed loaded to its end without a row: the screen shows its empty state. */
    public boolean isEmptyStateShown() { return complete && items.isEmpty(); }

    public Runnable getPendingRefresh() { return pendingCallback; }

    public void setPendingRefresh(Runnable runnable) { pendingCallback = runnable; }

    public int getPendingIndex() { return currentPage; }

    public void setPendingIndex(int index) { currentPage = index; }

    /** The feed shown as one collection (the bookmarks list's name for it). */
    public BaseFeed getCollectionInSingleView() { return feed; }

    @Override
    public int getItemCount() {
        return limit < 0 ? items.size() : Math.min(limit, items.size());
    }

    /** At most this many rows are shown; -1 shows them all. */
    public int limit = -1;

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public ListItem getItemAt(int position) {
        return getItem(position);
    }

    /** The row at a position (FragmentObserver reads its item). */
    public ListItem getHolder(int position) {
        return getItem(position);
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    /** The article of the row at position (the first of a multi-article row), or null. */
    public Article getArticleAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        ArticleResult content = items.get(position).content;
        if (content instanceof ArticleItem) {
            return ((ArticleItem) content).article;
        }
        if (content instanceof MultiArticleItem && !((MultiArticleItem) content).items.isEmpty()) {
            return ((MultiArticleItem) content).items.get(0).article;
        }
        return null;
    }

    /** A bookmarked article joins the list at the top (the bookmarks screen's collection got it); once only. */
    public void addArticle(Article article) {
        if (positionOf(article) >= 0) {
            return;
        }
        List<ListItem> rows = prepareItems(createItems(java.util.Collections.singletonList(new ArticleItem(article)), "", null));
        items.addAll(0, rows);
        notifyItemRangeInserted(0, rows.size());
    }

    /** The article with this display title leaves the list (it left the bookmarks screen's collection). */
    public void removeArticle(String displayTitle) {
        for (int i = 0; i < items.size(); i++) {
            Article article = getArticleAt(i);
            if (article != null && displayTitle != null && displayTitle.equals(article.getDisplayTitle())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** The row of the article, or -1 (= positionOf). */
    public int indexOf(Article article) {
        return positionOf(article);
    }

    /** The row of the article, or -1. */
    public int positionOf(Article article) {
        for (int i = 0; i < items.size(); i++) {
            ArticleResult content = items.get(i).content;
            if (content instanceof ArticleItem && ((ArticleItem) content).article == article) {
                return i;
            }
            if (content instanceof MultiArticleItem) {
                for (ArticleItem item : ((MultiArticleItem) content).items) {
                    if (item.article == article) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public BaseCellHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(BaseCellHolder<?> holder, int position) {
        Service service = feed != null ? feed.service : null;
        ((BaseCellHolder) holder).bind(service, items.get(position).content, listener, articleLoader, pageSizeChooser, viewMode);
        if (position >= items.size() - LOAD_AHEAD && hasNextPage()) {
            // After this layout pass: the loading row may not be inserted while the list binds.
            holder.itemView.post(this::loadMore);
        }
    }

    /** Whether a next page may follow the rows bound; a subclass whose rows come from elsewhere tells it itself. */
    public boolean hasNextPage() {
        // A feed that holds all it has (isLocal: a library issue's flow loads the whole issue at once) has no next page.
        return !complete && currentPage >= 0 && !feed.isLocal();
    }

    @Override
    public void onViewRecycled(BaseCellHolder<?> holder) {
        holder.unbind();
    }

    /** Wraps the feed's results in rows: articles, multi-article rows, or the result itself. */
    public List<ListItem> createItems(List<? extends ArticleResult> results, String query, List<String> paths) {
        List<ListItem> rows = new ArrayList<>();
        for (ArticleResult result : results) {
            if (result instanceof ListItem) {
                rows.add((ListItem) result);
            } else if (result instanceof ArticleItem) {
                rows.add(new ArticleListItem((ArticleItem) result));
            } else if (result instanceof MultiArticleItem) {
                rows.add(new CompositeListItem((MultiArticleItem) result));
            } else if (result != null) {
                rows.add(new ListItem(result));
            }
        }
        return rows;
    }

    public List<ListItem> createListItems(List<? extends ArticleResult> results, String query, List<String> paths) {
        return createItems(results, query, paths);
    }

    /** A loaded page as rows with their spans. */
    public List<ListItem> mapItems(List<? extends ArticleResult> results) {
        return prepareItems(createItems(results, "", null));
    }

    // The span rule; a subclass overrides any one of these three names.
    public List<ListItem> prepareItems(List<ListItem> rows) {
        return withSpans(rows);
    }

    public List<ListItem> withSpans(List<ListItem> rows) {
        return setSpans(rows);
    }

    /** Articles take one column of the two on tablets; everything else takes the full width. */
    public List<ListItem> setSpans(List<ListItem> rows) {
        for (ListItem row : rows) {
            boolean card = row.content instanceof ArticleItem || row.content instanceof MultiArticleItem;
            row.setSpan(DeviceUtils.isTablet() && card ? 1 : 2);
        }
        return rows;
    }

    /** Loads the next page of the feed and appends its rows. */
    public void loadItems() {
        if (feed == null || loading) {
            return;
        }
        loading = true;
        addLoadingItem();
        loadDisposable.add(feed.load()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(this::mapItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onItemsLoaded, this::onLoadError));
    }

    public void rebuildRows() {
        loadItems();
    }

    public void loadMore() {
        if (!loadingMore) {
            loadingMore = true;
            loadItems();
        }
    }

    public void onItemsLoaded(List<ListItem> rows) {
        loading = false;
        loadingMore = false;
        loadError = null;
        removeLoadingItem();
        complete = rows.isEmpty();
        // The feeds end their last page with a FeedEndMarker (an empty page, or a failed one): no
        // page follows, and the marker is no row of its own.
        if (!complete && rows.get(rows.size() - 1).content instanceof FeedEndMarker) {
            rows = new ArrayList<>(rows.subList(0, rows.size() - 1));
            complete = true;
        }
        currentPage++;
        int start = items.size();
        items.addAll(rows);
        if (!suppressUpdates) {
            if (start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, rows.size());
            }
        }
        runCallbacks();
    }

    public void onLoadError(Throwable error) {
        loading = false;
        loadingMore = false;
        timber.log.Timber.e(error);
        loadError = error;
        removeLoadingItem();
        complete = true;
        notifyDataSetChanged();
        runCallbacks();
    }

    void runCallbacks() {
        Runnable pending = pendingCallback;
        if (pending != null) {
            pendingCallback = null;
            pending.run();
        }
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    public void addLoadingItem() {
        if (loadingItem != null && (items.isEmpty() || items.get(items.size() - 1).content != loadingItem)) {
            items.add(new ListItem(loadingItem));
            notifyItemInserted(items.size() - 1);
        }
    }

    void removeLoadingItem() {
        if (loadingItem != null && !items.isEmpty() && items.get(items.size() - 1).content == loadingItem) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }

    /** Shows or hides the loading row (the home feed ends it once its refresh has started). */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            addLoadingItem();
        } else {
            removeLoadingItem();
        }
    }

    /** Drops the feed's rows; a subclass keeps its fixed rows. */
    public void clearItems() {
        items.clear();
    }

    public void clear() {
        loadDisposable.clear();
        loading = false;
        loadingMore = false;
        clearItems();
        notifyDataSetChanged();
    }

    public void resetItems() {
        clear();
        currentPage = -1;
        complete = false;
    }

    /** Reloads the feed from its first page (the feed drops the rows it holds, which the article pager and Listen read). */
    public void refresh(boolean reloadFeed) {
        resetItems();
        if (feed != null && reloadFeed) {
            feed.reload();
        }
        loadItems();
    }

    public void refresh() {
        refresh(true);
    }

    public void reload() {
        refresh(true);
    }

    /** Reloads the rows, from the server when reloadFeed is set. */
    public void reload(boolean reloadFeed) {
        refresh(reloadFeed);
    }

    /** Drops the row of the article with this id (displayTitle: a bookmark taken out of the collection shown). */
    public void remove(String articleId) {
        for (int i = 0; i < items.size(); i++) {
            ArticleResult content = items.get(i).content;
            if (content instanceof ArticleItem && ((ArticleItem) content).article != null
                    && articleId.equals(((ArticleItem) content).article.displayTitle)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Reloads from the server, or rebuilds the rows from what the feed holds already. */
    public void notifyItems(boolean reload) {
        if (reload) {
            refresh(true);
            return;
        }
        clearItems();
        if (feed != null) {
            items.addAll(mapItems(new ArrayList<>(feed.getItems())));
        }
        notifyDataSetChanged();
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    /** The feed has reloaded (ChannelsObserver: another account): the rows start again from its first page. */
    public void update(boolean reload) {
        refresh(reload);
    }

    /** Holders re-measure their cells on the next bind. */
    public void clearCachedLayouts() {
        imageDisposable.clear();
    }

    /** The flow router's name of the adapter's feed: the article list on screen. */
    public final BaseFeed getArticleList() {
        return feed;
    }

    /** A feed row of plain text whose links ask before they open (MultiCallback.onLinkClicked). */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;

        public TextHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
