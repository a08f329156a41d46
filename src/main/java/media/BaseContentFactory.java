package media;

import app.issue.BaseMediaItem;
import app.issue.MediaItem;

/** Makes the shown item (video, image ...) of a page's media region (app.issue.ContentFactory). */
public abstract class BaseContentFactory {
    public abstract BaseMediaItem create(MediaItem mediaItem);
}
