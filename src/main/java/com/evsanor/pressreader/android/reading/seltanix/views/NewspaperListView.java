/*
 * Shows publication covers in a horizontal RecyclerView that moves at most one cover per fling.
 * The constructor installs a HorizontalLayoutManager, an item decoration that spaces or centers
 * covers, and a PagerSnapHelper whose fling target goes to notifyPageSelected, which selects that
 * publication in the listener's NewspaperCellHolder. ThumbnailAdapter draws its Publication list
 * into NewspaperThumbnailView cells sized by itemWidth and itemHeight, which, like layoutMetrics,
 * must be set before cells are laid out or bound.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.feed.holders.NewspaperCellHolder;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import app.ui.RecyclingAdapter;
import catalog.Publication;

import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import accounts.ViewClickListener;

import device.DeviceUtils;

import app.newspapers.NewspaperListListener;

import thumbnails.ThumbnailViewHolder;
import app.thumbnail.IssueThumbnailParams;

import ui.transitions.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class NewspaperListView extends RecyclerViewEx {
    public ItemSelectionListener itemListener;
    /**
     * Read by the decoration only when the adapter holds one item, to center that cover.
     */
    public PageSizeChooser layoutMetrics;

    /**
     * Cover cell size in pixels, bound into each thumbnail cell; the width also centers a lone
     * cover.
     */
    public int itemWidth;
    public int itemHeight;

    public ArticleListener thumbnailSource;

    public final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        // Returning -1 (RecyclerView.NO_POSITION) gives the helper no fling target, so it does not
        // snap for this fling.
        @Override
        public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            final Activity parentActivity = FragmentFactory.getActivity(NewspaperListView.this.getContext());
            // A finishing or missing activity gets no target, so no selection is reported then.
            if (parentActivity == null || parentActivity.isFinishing()) {
                return -1;
            }
            if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
                return -1;
            }
            // Only horizontal velocity counts; with one item or none there is nowhere to move.
            if (velocityX == 0 || layoutManager.getItemCount() <= 1) {
                return -1;
            }

            final View current = findSnapView(layoutManager);
            if (current == null) {
                return -1;
            }

            int curPosition = layoutManager.getPosition(current);
            if (curPosition == RecyclerView.NO_POSITION) {
                return -1;
            }

            // If the current cover has not yet passed the left edge in the fling's direction it
            // stays the target; otherwise its neighbour is. At position 3, a forward fling with
            // left at 30 px returns 3; with left at -40 px it returns 4.
            final boolean forward = velocityX > 0;
            if (forward) {
                if (current.getLeft() > 0) {
                    return notifyPageSelected(NewspaperListView.this, curPosition);
                }
            } else {
                if (current.getLeft() < 0) {
                    return notifyPageSelected(NewspaperListView.this, curPosition);
                }
            }

            // Flinging back from position 0 gives -1, which selects nothing and gives no snap
            // target.
            return notifyPageSelected(NewspaperListView.this, forward ? curPosition + 1 : curPosition - 1);
        }
    };

    public NewspaperListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LinearLayoutManager layoutManager = new HorizontalLayoutManager(getContext());
        // Five items are prefetched when this list, nested in another RecyclerView, is about to
        // come into view.
        layoutManager.setInitialPrefetchItemCount(5);
        setLayoutManager(layoutManager);

        // spacing between covers
        final int horizontalOuterSpacing = (int) (19 * DeviceUtils.density);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Needs an adapter already set, since its count is read on every offset query.
                int last = getAdapter().getItemCount();

                // A lone cover is centered by a left inset of half the spare width, floored at 0:
                // maxWidth 1080 and itemWidth 600 give 240. Otherwise each cover gets 19 dp on its
                // left and the last, unless it is also the first, 19 dp on its right.
                if (last == 1) {
                    outRect.set((int) Math.max(0, (layoutMetrics.maxWidth - itemWidth) / 2d), 0, 0, 0);
                } else {
                    outRect.set(horizontalOuterSpacing, 0, index != 0 && index == last - 1 ? horizontalOuterSpacing : 0, 0);
                }
            }
        });

        snapHelper.attachToRecyclerView(this);
    }

    /**
     * itemListener must be a NewspaperListListener (its holder a NewspaperCellHolder), or the casts
     * throw. Negative positions skip selection but are still returned.
     */
    public static int notifyPageSelected(NewspaperListView listView, int position) {
        ItemSelectionListener itemListener = listView.itemListener;
        if (itemListener != null) {
            if (position >= 0) {
                NewspaperCellHolder holder = ((NewspaperListListener) itemListener).holder;
                // The item comes from the holder's own items list, so position must index that
                // list as well as this view's adapter.
                holder.selectPublication(holder.items.get(position), true);
            }
        }
        return position;
    }

    public void setListener(ItemSelectionListener itemSelectionListener) {
        itemListener = itemSelectionListener;
    }

    /**
     * Its items list starts empty and the item count follows its size.
     */
    public final class ThumbnailAdapter extends RecyclingAdapter {
        /** The list this adapter fills. */
        public final NewspaperListView outer = NewspaperListView.this;

        public List<Publication> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

            Publication page = items.get(position);

            IssueThumbnailParams model = new IssueThumbnailParams(page);

            // The image is requested at 70% of the cell width while the cell is bound at full
            // size: itemWidth 300 gives 210.
            int allowedWidth = (int) (itemWidth * 0.7f);
            model.pixelWidth = allowedWidth;

            NewspaperThumbnailView thumbnailView = (NewspaperThumbnailView) viewHolder.itemView;
            thumbnailView.bind(itemWidth, itemHeight, model);

            // Asks for a new layout so a recycled cell picks up the current itemWidth and
            // itemHeight.
            viewHolder.itemView.requestLayout();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            NewspaperThumbnailView thumbnailView = new NewspaperThumbnailView(getContext());

            ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(thumbnailView);
            viewHolder.itemView.setOnClickListener(new ViewClickListener(this, viewHolder, 4));

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    public interface ItemSelectionListener {
    }
}
