/*
 * Maps a newspaper item list for one of two lists; the flag is fixed when the mapper is built, and
 * the value must be a list of HubItem.Newspaper.
 */
package app.home2;

import java.util.ArrayList;
import java.util.List;

import com.evsanor.pressreader.android.publications.model.HubItem;
import io.reactivex.functions.Function;

/**
 * Regional editions show their titles (the edition names tell them apart); supplements stay as
 * they are (PublicationViewModel.loadNewspapers).
 */
public final class RegionalFlagMapper implements Function<Object, Object> {
    public final boolean regional;

    public RegionalFlagMapper(boolean regional) {
        this.regional = regional;
    }

    @Override
    public Object apply(Object value) {
        List<HubItem.Newspaper> items = (List<HubItem.Newspaper>) value;
        if (!regional) {
            return items;
        }
        // A new list is built, so the incoming list and its items stay as they were.
        List<HubItem.Newspaper> titled = new ArrayList<>();
        for (HubItem.Newspaper item : items) {
            // Each copy keeps the newspaper, date, frequency and selection of its source; only its
            // second argument is forced to true.
            titled.add(new HubItem.Newspaper(item.getNewspaper(), true, item.getShowDate(), item.getShowFrequency(), item.isSelected()));
        }
        return titled;
    }
}
