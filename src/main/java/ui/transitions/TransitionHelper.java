package ui.transitions;

/**
 * The container's holder for the screen transitions; the transitions themselves are the
 * FragmentTransaction actions in this package, so it holds nothing and nothing reads it.
 */
public final class TransitionHelper {
}
