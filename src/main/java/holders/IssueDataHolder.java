package holders;

/**
 * Holds the issue layout that a page read from the pages table belongs to.
 */
public final class IssueDataHolder {
    public final Object data;

    public IssueDataHolder(Object data) {
        this.data = data;
    }
}
