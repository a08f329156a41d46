package events;

/** Posted when the feed's layout must be rebuilt; listeners reload the feed. */
public final class Rect2 {
}
