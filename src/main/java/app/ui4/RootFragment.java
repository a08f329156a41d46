package app.ui4;

/**
 * Empty bottom screen of a router whose host shows its own content (the document reader): it
 * has no view, so the host's content shows until a screen is pushed above it.
 */
public class RootFragment extends BaseFragment3 {
}
