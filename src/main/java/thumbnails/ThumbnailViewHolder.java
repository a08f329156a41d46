package thumbnails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one publication thumbnail cell (the view is the thumbnail itself). */
public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ThumbnailViewHolder(View itemView) {
        super(itemView);
    }
}
