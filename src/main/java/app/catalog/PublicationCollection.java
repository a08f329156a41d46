package app.catalog;

import catalog.Publication;

import java.util.ArrayList;
import java.util.List;

/** One of the user's active bundles (get-active-user-bundles): its id, name and the publications it holds. */
public final class PublicationCollection {
    public String id;
    public String name;
    public List<Publication> publications = new ArrayList<>();

    public PublicationCollection(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
