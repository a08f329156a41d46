package items;

/**
 * The home feed's "recommended for you" card (view type 14, RecommendedCardViewHolder): it asks
 * for interests until the user's onboarding is completed, then for a registration.
 */
public class RecommendedItem implements ArticleResult {

    /** The user's onboarding as the card shows it. */
    public enum Status {
        NotCompleted, Completed, Canceled
    }

    public final Status status;

    public RecommendedItem(Status status) {
        this.status = status;
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public String getKey() {
        return "recommended";
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
