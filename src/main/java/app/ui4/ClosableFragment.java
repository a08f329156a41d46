package app.ui4;

/** Marks a dialog screen that closes together with the splash. */
public interface ClosableFragment {
}
