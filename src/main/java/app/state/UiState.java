package app.state;

/** Marker of a screen's state object, as view models publish it. */
public interface UiState {
}
