package tf;

/**
 * The root component's handle for the personalization source: AppContainer keeps it as a Lazy (one instance, made on
 * first use); nothing in the app calls a member of it.
 */
public final class PersonalizationSource {
}
