/*
 * Adds nothing to MediaItem; VideoItem builds on it as its base class.
 */
package app.issue;

public class BaseMediaItem extends MediaItem {
}
