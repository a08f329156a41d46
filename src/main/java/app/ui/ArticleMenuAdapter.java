/*
 * A ListPickerDialog for the article menu whose dismissAndNotify only forwards the click to the
 * listener, without calling the superclass version.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class ArticleMenuAdapter extends ListPickerDialog {
    public ArticleMenuAdapter(Context context, String[] menuItems) {
        super(context, menuItems);
    }

    @Override
    public final void dismissAndNotify(AdapterView<?> parent, View view, int position, long id, AdapterView.OnItemClickListener listener) {
        listener.onItemClick(parent, view, position, id);
    }
}
