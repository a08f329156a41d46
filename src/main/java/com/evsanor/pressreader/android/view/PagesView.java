/*
 * Horizontal strip of issue page thumbnails with per-page selection. loadIssuePages either shows a
 * locally known issue or requests its info from the current service. Pages come from a downloaded
 * Issue through ThumbnailPagesAdapter, or from image URLs through UrlPagesAdapter. Both adapters
 * copy the selected page numbers when they are created, so setSelectedPages must come before
 * showIssue or showPages for the checkmarks to reflect it. Selection uses 1-based page numbers,
 * while adapter positions and scrollToPage are 0-based.
 */
package com.evsanor.pressreader.android.view;

import app.util.LayoutUtils;

import app.ui.ViewHolderBase;
import app.ui.RecyclingAdapter;
import app.ui.PageImageCallable;
import app.ui.PageClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.decor.PagesItemDecoration;

import app.download.Issue;

import app.profile.IssuePagesPresenter;

import app.library.CatalogConsumer;

import app.callbacks3.ViewTaskRunnable;

import app.home2.CallbackConsumer;

import app.di2.AppContainer;

import app.content.IssueApi;

import device.DeviceUtils;

import pages.IssuePagesView;

import thumbnail.GlideConfig;

import com.bumptech.glide.request.RequestOptions;

import com.appboy.ui.R;
import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PagesView extends RecyclerViewEx implements IssuePagesView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Collects every thumbnail request this strip starts through ThumbnailPagesAdapter, across all
     * holders.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public LinearLayoutManager layoutManager;
    public boolean pendingScroll;

    public IssuePagesPresenter presenter;
    public Set<Integer> selectedPages;
    public OnPagesSelectedListener listener;

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs left to right until applyLayoutDirection reverses it for right-to-left issues.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // The presenter keeps this view as its view, and loadIssuePages reads it back from there.
        presenter = new IssuePagesPresenter(this);
    }

    public final void applyLayoutDirection(boolean rtl) {
        // A reversed horizontal layout puts page 1 at the right edge. The posted task runs on the
        // UI thread only after this call returns.
        layoutManager.setReverseLayout(rtl);
        addItemDecoration(new PagesItemDecoration(rtl));
        pendingScroll = true;
        post(new ViewTaskRunnable(this, 4));
    }

    /** Shows the page images of an issue loaded from the server, in its reading direction. */
    public final void showPages(app.pages.PagesContract.Payload payload) {
        applyLayoutDirection(payload.rightToLeft);
        setAdapter(new UrlPagesAdapter(payload.pageUrls));
    }

    public final void loadIssuePages(String issueId) {
        IssuePagesPresenter presenter = this.presenter;
        // Use the issue already known locally, otherwise request it
        Issue issue = AppContainer.getInstance().getIssueManager().findIssue(issueId);
        if (issue != null) {
            // The presenter was built with this view, so the cast holds. Posting defers showIssue
            // to the UI thread's queue even when called from it.
            PagesView view = (PagesView) presenter.view;
            view.post(() -> view.showIssue(issue));
        } else {
            io.reactivex.disposables.CompositeDisposable presenterDisposables = presenter.disposables;
            io.reactivex.Single request = IssueApi.getIssueInfo(AppContainer.getInstance().getServiceManager().getCurrentService(), issueId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CallbackConsumer(presenter, issueId, 2), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            request.subscribe(observer);
            // Held in the presenter's disposables, so disposing those cancels a pending request.
            presenterDisposables.add(observer);
        }
    }

    @Override
    public int getPaddingLeft() {
        // Fixed at 8dp whatever padding is set on the view; density 1.5 gives 12px, truncated to
        // whole pixels.
        return (int) (8 * DeviceUtils.density);
    }

    @Override
    public int getPaddingRight() {
        return (int) (8 * DeviceUtils.density);
    }

    public void setListener(OnPagesSelectedListener listener) {
        this.listener = listener;
    }


    /** Brings the page at the position (0 = the first page) into view. */
    public void scrollToPage(int position) {
        scrollToPosition(position);
    }

    public void setSelectedPages(Set<Integer> selectedPages) {
        // Read only when an adapter is created; later changes do not reach the current adapter.
        this.selectedPages = selectedPages;
    }

    /** Shows the page images of a downloaded issue, in its reading direction. */
    public final void showIssue(Issue issue) {
        applyLayoutDirection(issue.isRightToLeft());
        setAdapter(new ThumbnailPagesAdapter(issue));
    }

    /** Shows the pages of the issue with this id (the page set's issue). */
    public void setIssueId(String issueId) {
        loadIssuePages(issueId);
    }


    public interface OnPagesSelectedListener {
        void onPagesSelected(final Set<Integer> selectedPages);
    }

    public abstract class BasePagesAdapter extends RecyclingAdapter {

        /**
         * Holds 1-based page numbers: the item at position 0 is page 1.
         */
        public HashSet<Integer> checkedPages = new HashSet<>();

        /** The strip this adapter fills. */
        public final PagesView getPagesView() {
            return PagesView.this;
        }

        public final class PageViewHolder extends ViewHolderBase {
            public SelectableViewPage pageView;
            // The page image request of the current bind; recycling drops it, so a late image of
            // the earlier page does not land on the page bound next.
            public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

            public PageViewHolder(View itemView) {
                super(itemView);
                pageView = itemView.findViewById(R.id.image);
            }

            @Override
            public final void bindData() {
                // Besides the subscriptions, any Glide load on the page view is cancelled before
                // the holder is reused.
                GlideConfig.clearView(getContext(), pageView);
                subscriptions.clear();
            }
        }

        public BasePagesAdapter() {
            // Copied, so checkedPages and the set given to setSelectedPages are separate objects.
            if (selectedPages != null) {
                checkedPages.addAll(selectedPages);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SelectableViewPage pageView = new SelectableViewPage(getContext());
            pageView.setId(R.id.image);
            RelativeLayout result = new RelativeLayout(getContext());
            // Page width is 140dp passed through LayoutUtils.adjustWidth. The height is the
            // strip's height at the moment the holder is created.
            RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                    LayoutUtils.adjustWidth((int) (140 * DeviceUtils.density)),
                    getHeight()
            );
            // Bottom-aligned, so pages line up along the strip's lower edge.
            pageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            result.addView(pageView, pageParams);
            return new PageViewHolder(result);
        }

        public final SelectableViewPage bindPage(PageViewHolder holder, int position) {
            SelectableViewPage pageView = holder.pageView;
            // Position 3 becomes page 4: the click listener and the checked state use page
            // numbers, while setPageNumber receives the 0-based position.
            int pageNumber = position + 1;
            pageView.setOnClickListener(new PageClickListener(this, pageNumber, pageView));
            pageView.setChecked(checkedPages.contains(pageNumber));
            pageView.setPageNumber(position);
            // Clears the previous image so a recycled holder shows no stale page while the new one
            // loads.
            pageView.setImageBitmap(null);
            return pageView;
        }
    }


    public final class UrlPagesAdapter extends PagesView.BasePagesAdapter {
        public List<String> pageUrls;

        public UrlPagesAdapter(List<String> pageUrls) {
            this.pageUrls = pageUrls;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectableViewPage imageView = bindPage((PageViewHolder) holder, position);

            // Glide replaces any earlier request on the same target, so a recycled page view ends
            // up with the image for its current URL.
            Glide
                    .with(holder.itemView.getContext())
                    .load(pageUrls.get(position))
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView.imageView);
        }

        @Override
        public final int getItemCount() {
            return pageUrls.size();
        }
    }

    public final class ThumbnailPagesAdapter extends PagesView.BasePagesAdapter {
        public Issue issue;

        public ThumbnailPagesAdapter(Issue issue) {
            this.issue = issue;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectableViewPage imageView = bindPage((PageViewHolder) holder, position);
            int pageNumber = position + 1;
            // PageImageCallable runs on an IO thread, and CatalogConsumer receives its result on
            // the main thread, where views may be touched.
            io.reactivex.Single url = new io.reactivex.internal.operators.single.SingleFromCallable<>(new PageImageCallable(this, pageNumber));
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CatalogConsumer(imageView, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);

            url
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // Added to both the strip-wide set and the holder's own set, so clearing either one
            // cancels it.
            disposables.add(observer);
            ((PageViewHolder) holder).subscriptions.add(observer);
        }

        @Override
        public final int getItemCount() {
            // Positions 0 to count - 1 map to pages 1 to count, where count is issue.getNumber().
            return issue.getNumber();
        }
    }
}
