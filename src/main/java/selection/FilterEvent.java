package selection;

/** One item of a filter list picked (selected) or unpicked. */
public final class FilterEvent {
    public final Object item;
    public final boolean selected;

    public FilterEvent(Object item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
