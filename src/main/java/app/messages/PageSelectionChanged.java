package app.messages;

/** The pages picked in the pages view changed (posted on the app's event bus). */
public final class PageSelectionChanged {
}
