package app.lists;

import java.util.List;

/** A loaded list: its items. */
public final class ListResult {
    public static final class Data {
        public List items;
    }

    public final Data data = new Data();
}
