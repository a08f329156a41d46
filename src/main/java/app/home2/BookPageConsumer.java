package app.home2;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.library2.InterestRepository;
import catalog.Category;
import io.reactivex.functions.Consumer;

/**
 * The next page of interests arrived: it is appended to the list shown before (leaving out those it
 * already holds) and published; a full page means more may follow.
 */
public final class BookPageConsumer implements Consumer<List<Category>> {
    public final List<Category> shown;
    public final InterestRepository source;
    public final SearchViewModel2 viewModel;

    public BookPageConsumer(List<Category> shown, InterestRepository source, SearchViewModel2 viewModel) {
        this.shown = shown;
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<Category> page) {
        List<Category> list = shown != null ? new ArrayList<>(shown) : new ArrayList<>();
        source.update(list, page);
        viewModel.bookResults.postValue(new Resource.SuccessState<>(list, page.size() >= source.pageSize));
    }
}
