/*
 * Row click listener that sends each click through the dialog's dismissAndNotify, so the dialog
 * closes before the wrapped listener runs.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

    final public class ItemClickForwarder implements AdapterView.OnItemClickListener {
        public final ListPickerDialog dialog;
        public final AdapterView.OnItemClickListener listener;

        public ItemClickForwarder(ListPickerDialog dialog, AdapterView.OnItemClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismissAndNotify(parent, view, position, id, listener);
        }
    }
