package app.article.media;

/**
 * Where the container's retry logic sends what it tracks (AppContainer.retryLogic, a StreamUtils).
 */
public interface TrackerSink {
}
