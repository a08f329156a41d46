/*
 * Turns a playable MediaItem into an overlay that can host a BaseVideoView on the page. draw
 * either sizes and places the attached view through its margin layout params, or draws the
 * thumbnail and passes the frame to the view. detach, tryDetach, handleBack and the close listener
 * each remove the view and clear videoAttached, the flag that isPlaying and draw read. No code in
 * this class sets that flag to true.
 */
package app.issue;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewGroup;

import app.callbacks3.RichMediaVideoData;

import com.evsanor.pressreader.android.view.BaseVideoView;

public final class VideoItem extends BaseMediaItem {

    /**
     * True when either side is under 120 layout units, so a 200 by 100 rect is small; tryDetach
     * removes only small players.
     */
    public boolean small;
    public BaseVideoView videoView;
    public boolean videoAttached;
    public RectF videoRect;
    public RichMediaVideoData videoData = null;

    /**
     * Only the listed fields are copied, so pageNumber, galleryLinks, webViewUrl and caption keep
     * their defaults here.
     */
    public VideoItem(MediaItem mediaItem) {
        layoutRect = mediaItem.layoutRect;
        videoUrl = mediaItem.videoUrl;
        xmlPrefix = mediaItem.xmlPrefix;
        thumbnailName = mediaItem.thumbnailName;
        mediaType = mediaItem.mediaType;
        thumbnail = mediaItem.thumbnail;
        placeholder = mediaItem.placeholder;
        small = layoutRect.width < 120 || layoutRect.height < 120;
        videoRect = new RectF();
    }

    // 0 = plain video URL, 1 = YouTube, 2 = Vimeo, -1 = not a video
    public final int playerKind() {
        // A video whose URL contains player.vimeo.com gives 2, and audio gives -1; videoUrl must
        // be non-null for a video.
        if (mediaType == MediaItem.MediaType.video) {
            return videoUrl.contains("player.vimeo.com") ? 2 : 0;
        } else if (mediaType == MediaItem.MediaType.youtube) {
            return 1;
        }
        return -1;
    }

    @Override
    public final boolean tryDetach(ViewGroup group) {
        // The view is removed only if the item is small and the view is dismissible; removing it
        // also clears the flag and asks the group to redraw.
        boolean canRemove = small && videoView != null && videoView.dismissible;
        if (canRemove && videoView != null) {
            group.removeView(videoView);
            videoView.onDetached(group);
            videoAttached = false;
            group.postInvalidate();
            return true;
        }
        return false;
    }

    @Override
    public final void detach(ViewGroup group) {
        // The flag is cleared even when there is no view, so isPlaying becomes false.
        if (videoView != null) {
            group.removeView(videoView);
            videoView.onDetached(group);
        }
        videoAttached = false;
    }

    @Override
    public final void draw(Canvas canvas, float scale, RectF bounds) {
        // The view's params must be MarginLayoutParams. For audio the top margin is bounds.bottom
        // - layoutRect.top + layoutRect.height, so 500, 300 and 40 give 240. A fullscreen view
        // takes the else path.
        if (videoAttached && !(videoView != null && videoView.isFullscreen())) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
            lp.width = (int) (layoutRect.width * scale);
            lp.height = (int) (layoutRect.height * scale);
            lp.leftMargin = (int) bounds.left;
            lp.topMargin = (int) (mediaType == MediaType.audio
                ? bounds.bottom - layoutRect.top + layoutRect.height
                : bounds.top);
            videoView.setLayoutParams(lp);
        } else {
            // videoRect is reused each frame and uses the raw layout size, unlike the thumbnail,
            // which super.draw pads to at least 60 by 50.
            videoRect.left = bounds.left;
            videoRect.top = bounds.top;
            videoRect.right = layoutRect.width * scale + bounds.left;
            videoRect.bottom = layoutRect.height * scale + bounds.top;
            if (videoView != null) {
                videoView.updateFrame(videoRect);
            }
            super.draw(canvas, scale, bounds);
        }
    }

    /**
     * Removes the view from whichever parent currently holds it, not from a group passed in, and
     * then repaints that parent.
     */
    public BaseVideoView.OnCloseListener removeListener = new BaseVideoView.OnCloseListener() {
        @Override
        public final void onClose() {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (videoView != null) {
                parent.removeView(videoView);
                videoView.onDetached(parent);
            }
            videoAttached = false;
            parent.postInvalidate();
        }
    };

    @Override
    public final boolean isPlaying() {
        return videoAttached && videoView != null;
    }

    /** Back closes a shown player (it is taken off the page and stopped). */
    @Override
    public final boolean handleBack(ViewGroup group) {
        // Returns false while nothing is attached, so the back press goes elsewhere; the repaint
        // lets the thumbnail be drawn again.
        if (!videoAttached) {
            return false;
        }
        detach(group);
        group.postInvalidate();
        return true;
    }

    @Override
    public final void resetLayout() {
        // Only a fullscreen view is stretched to its parent with zero margins; otherwise draw sets
        // the size on the next frame.
        if (videoView != null && videoView.isFullscreen()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lp);
        }
    }
}
