package sections;

import java.util.Set;

/** A catalog section: its id and the items that a lookup keyed by section id fills in. */
public class CatalogSection {
    public final String id;
    public Set<?> items;

    public CatalogSection(String id) {
        this.id = id;
    }

    public void setItems(Set<?> items) {
        this.items = items;
    }
}
