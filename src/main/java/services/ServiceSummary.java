package services;

/** One entry of a services list answer: id, display name, and the optional description and image id. */
public final class ServiceSummary {
    public final int id;
    public final String displayName;
    public final String description;
    public final String imageId;

    public ServiceSummary(int id, String displayName, String description, String imageId) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.imageId = imageId;
    }
}
