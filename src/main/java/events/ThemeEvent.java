package events;

/** Posted on the event bus: The app's theme changed. */
public final class ThemeEvent {
}
