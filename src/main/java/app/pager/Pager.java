package app.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.evsanor.kioskoymas.android.hc.R;

import app.reader.pages.PageSliderSource;

import pager.Pager.PageChangeListener;

/**
 * The reader's page popup: shows the masthead (logo, else title) and date above the pages,
 * dropped down from the toolbar's page button; the picked page goes to its listener.
 */
public class Pager extends PopupWindow {
    /** The popup's animation style (the platform's dialog one; its drop-down ones are not public). */
    public static int popupStyle = android.R.style.Animation_Dialog;

    public final PageChangeListener listener;

    public Pager(Context context, PageChangeListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.page_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setAnimationStyle(popupStyle);
        setOutsideTouchable(true);
    }

    /** The document the popup is for: its title goes into the masthead text. */
    public void setSource(PageSliderSource source) {
        TextView title = getContentView().findViewById(R.id.mast_head_text);
        if (title != null) {
            title.setText(source.getTitle());
        }
    }
}
