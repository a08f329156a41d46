/*
 * Builds a new list of the input's entries that are non-null and carry an article, keeping their
 * order; the input list is not changed.
 */
package mappers;

import java.util.ArrayList;
import java.util.List;

import app.radio.RadioItem;
import io.reactivex.functions.Function;

/**
 * Keeps the playlist entries that can be played: those that carry an article.
 */
public final class RadioFilter implements Function<List<RadioItem>, List<RadioItem>> {
    public static final RadioFilter INSTANCE = new RadioFilter();

    private RadioFilter() {
    }

    @Override
    public List<RadioItem> apply(List<RadioItem> items) {
        // The new list is sized to the input, since no more entries than that can pass; an empty
        // input gives an empty list.
        List<RadioItem> playable = new ArrayList<>(items.size());
        for (RadioItem item : items) {
            if (item != null && item.article != null) {
                playable.add(item);
            }
        }
        return playable;
    }
}
