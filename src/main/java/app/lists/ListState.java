package app.lists;

import java.util.List;

/** What a two-part list screen shows: its primary and secondary items. */
public final class ListState {
    public static final class Data {
        public List primaryItems;
        public List secondaryItems;
    }

    public final Data data = new Data();
}
