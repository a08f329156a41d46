package app.articles;

/**
 * What a listening playlist's listeners subject carries: each listener pushed into it marks the
 * playlist's current article as read (MediaPlaybackController subscribes). No methods of its own.
 */
public interface ArticleListener {
}
