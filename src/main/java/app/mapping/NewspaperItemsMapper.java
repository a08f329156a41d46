package app.mapping;

import java.util.ArrayList;
import java.util.List;

import analytics.CallbackDispatcher;
import app.home2.PublicationViewModel;
import catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import io.reactivex.functions.Function;

/**
 * Kind 3: a publication's supplements or regional editions (PublicationViewModel.loadNewspapers),
 * sorted as the view model's sort order says (CallbackDispatcher's sort), as cells that show
 * their issue date.
 */
public final class NewspaperItemsMapper implements Function<Object, Object> {
    public final Object target;
    public final int kind;

    public NewspaperItemsMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) throws Exception {
        PublicationViewModel viewModel = (PublicationViewModel) target;
        List<Publication> sorted = (List<Publication>) new CallbackDispatcher(viewModel, 3).apply(value);
        List<HubItem.Newspaper> items = new ArrayList<>();
        for (Publication publication : sorted) {
            items.add(new HubItem.Newspaper(publication, false, true, false, false));
        }
        return items;
    }
}
