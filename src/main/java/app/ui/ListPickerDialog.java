/*
 * Title-less dialog that lists labels, sizes itself to the widest row and reports the picked row's
 * key. A constructor fills items and their keys, and onCreate builds the adapter from items. A
 * click goes through ItemClickForwarder to dismissAndNotify, which closes the dialog and passes
 * the key as the id. showAtView opens the dialog at a view's screen position.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evsanor.kioskoymas.android.hc.R;

public class ListPickerDialog extends androidx.appcompat.app.AppCompatDialog {

    /**
     * Row keys; the id passed to the click listener is read from here.
     */
    public SparseArray<String> labels;
    public String[] items;
    public ListView listView;

    /**
     * Keys become the positions 0..n-1.
     */
    public ListPickerDialog(Context context, String[] menuItems) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listView = new ListView(this.getContext());
        this.setItems(menuItems);
    }

    /**
     * Rows follow the array's ascending key order and keep their keys, e.g. {3: A, 7: B} shows A
     * then B with ids 3 and 7.
     */
    public ListPickerDialog(Context context, SparseArray<String> filteredLabels) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listView = new ListView(this.getContext());
        this.labels = filteredLabels;
        this.items = new String[filteredLabels.size()];
        for (int i = 0; i < filteredLabels.size(); i++) {
            this.items[i] = filteredLabels.valueAt(i);
        }
    }

    // Sizes the dialog to the widest list row
    public final void sizeWindowToContent(ArrayAdapter<String> adapter) {
        if (getWindow() != null) {
            Window window = getWindow();
            Context context = getContext();
            ViewGroup parent = new FrameLayout(context);
            int contentWidth = 0;

            View view = null;
            // Each row is measured with UNSPECIFIED specs, reusing the previous row view as
            // ListView recycling does; with no items the width stays 0.
            for (int i = 0, l = adapter.getCount(); i < l; i++) {
                view = adapter.getView(i, view, parent);
                view.measure(0, 0);
                int viewWidth = view.getMeasuredWidth() + view.getPaddingLeft() + view.getPaddingRight();
                if (viewWidth > contentWidth) {
                    contentWidth = viewWidth;
                }
            }
            // Width is the widest row plus its horizontal padding; height wraps the content.
            window.setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * listView exists from construction, so this can be called before the dialog is shown.
     */
    final public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new ItemClickForwarder(this, listener));
    }

    public final void setItems(String[] menuItems) {
        this.labels = new SparseArray<>(menuItems.length);
        this.items = new String[menuItems.length];
        for (int i = 0; i < menuItems.length; i++) {
            this.labels.put(i, menuItems[i]);
            this.items[i] = menuItems[i];
        }
    }

    public void dismissAndNotify(AdapterView<?> parent, View view, int position, long id,
            AdapterView.OnItemClickListener listener) {
        dismiss();
        // The incoming id is replaced by the label's key: row 1 in the {3: A, 7: B} example
        // reports 7.
        listener.onItemClick(parent, view, position, this.labels.keyAt(position));
    }

    public final  void showAtView(View view) {
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP|LEFT gravity, x and y count from the screen's top-left, so the dialog's corner
        // lands on the view's corner; they are set before show() so the window opens there.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = iArr[0];
        lp.y = iArr[1];
        show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires items to be set; onCreate reads it once when building the adapter.
        ArrayAdapter<String> objectObjectArrayAdapter = new ArrayAdapter<>(this.getContext(),
                android.R.layout.simple_list_item_1, this.items);
        this.listView.setAdapter(objectObjectArrayAdapter);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(this.listView);
        sizeWindowToContent(objectObjectArrayAdapter);
    }
}
