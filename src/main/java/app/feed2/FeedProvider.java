/*
 * Single-method source of a ViewMode, returned by getFeed.
 */
package app.feed2;

import app.articledetails.ViewMode;

public interface FeedProvider {
    ViewMode getFeed();
}
