/*
 * Returns a new VideoItem for every media item the base factory passes in.
 */
package app.issue;

import media.BaseContentFactory;

public final class ContentFactory extends BaseContentFactory {
    @Override
    public final BaseMediaItem create(app.issue.MediaItem mediaItem) {
        return new VideoItem(mediaItem);
    }

}
