package uk;

/**
 * A collection an item (a page set) is saved in, as v1/pagesets/{id}/collections/ lists it
 * ({"id", "name"}). Its text is its id: that is what the page set keeps (handlers.ListFunction).
 */
public final class CollectionInfo {
    public final String id;
    public final String name;

    public CollectionInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CollectionInfo && String.valueOf(id).equals(String.valueOf(((CollectionInfo) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
