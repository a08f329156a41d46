package app.items;

/** The items a load produced, held until its completion hands them on. */
public class ItemsHolder<T> {
    public T items;

    public ItemsHolder() {
    }

    public ItemsHolder(T items) {
        this.items = items;
    }
}
