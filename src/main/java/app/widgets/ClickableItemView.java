package app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ui3.MainActionClickListener;

/** A row that reports a click on itself to its item listener (MainActionClickListener kind 3). */
public class ClickableItemView extends FrameLayout {
    public OnItemClickListener onItemClickListener;

    public ClickableItemView(Context context) {
        this(context, null);
    }

    public ClickableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new MainActionClickListener(this, 3));
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
