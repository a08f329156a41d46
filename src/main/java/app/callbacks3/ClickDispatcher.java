package app.callbacks3;

import android.view.View;

import app.download4.NewspaperItem2;
import app.publications.ui.CategoriesAdapter;

import catalog.Category;

/**
 * Row clicks handed to their owner, one per kind:
 * 2 = a category tile (CategoriesAdapter): its listener, when one is set, gets the category and the
 *     adapter's filter;
 * 5 = a publication row (NewspaperItem2 with its PublicationListItemView): the item opens, in the
 *     smart layout when the item offers it.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ClickDispatcher(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                CategoriesAdapter adapter = (CategoriesAdapter) target;
                CategoriesAdapter.OnCategoryClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onCategoryClick((Category) argument, adapter.filter);
                }
                break;
            }
            case 5: {
                NewspaperItem2 model = (NewspaperItem2) target;
                View row = (View) argument;
                model.onItemClick(row.getContext(), row, model.isSmartEnabled());
                break;
            }
            default:
                throw new IllegalStateException("ClickDispatcher: unknown kind " + kind);
        }
    }
}
