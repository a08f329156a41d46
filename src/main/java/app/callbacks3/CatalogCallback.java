package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import menu.FeedSection;

import java.util.List;

/**
 * One target serves two roles. As a section listener it must be a NewspaperView; as io.reactivex.functions.BiFunction it must
 * be a CatalogManager. The wrong role throws ClassCastException.
 */
public final class CatalogCallback implements FeedSection.SectionListener, io.reactivex.functions.BiFunction {
    public final Object target;

    public CatalogCallback(Object target) {
        this.target = target;
    }

    @Override // feed.FeedSection.SectionListener
    public final void onSectionSelected(int i) {
        NewspaperView newspaperView = (NewspaperView) this.target;
        newspaperView.renderView.setHighlightCurrentArticle(false, null);
        newspaperView.showActionDialog(null, false, false, false);
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        CatalogManager catalogManager = (CatalogManager) this.target;
        List list = (List) obj;
        // Saves the second list and returns the first list unchanged.
        catalogManager.saveItems((List) obj2);
        return list;
    }
}
