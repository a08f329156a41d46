package app.ui.events;

/**
 * An event of the screens posted on the event bus (EventBus.of(UiEvent.class)) and handed to view models.
 */
public interface UiEvent {
}
