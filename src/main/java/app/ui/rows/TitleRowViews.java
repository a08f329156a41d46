package app.ui.rows;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.evsanor.kioskoymas.android.hc.R;

/** The icon, badge and label of a title row (layout my_library_filter_list_item). */
public final class TitleRowViews {
    public final ImageView icon;
    public final View badge;
    public final TextView label;

    public TitleRowViews(View row) {
        this.icon = row.findViewById(R.id.icon);
        this.badge = row.findViewById(R.id.badge);
        this.label = row.findViewById(R.id.label);
    }
}
