package app.ui4;

/**
 * Marker interface that the onboarding intro screen carries beside its base fragment; nothing
 * reads a member of it.
 */
public interface RalraRoArticleHolder {
}
