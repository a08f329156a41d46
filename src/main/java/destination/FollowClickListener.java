package destination;

/**
 * Marks a screen that ends with a destination choice: its result data carries DESTINATION_SCREEN_KEY,
 * which Main's splash flow follows.
 */
public interface FollowClickListener {
}
