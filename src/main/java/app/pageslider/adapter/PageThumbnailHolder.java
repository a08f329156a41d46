package app.pageslider.adapter;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;
import app.di2.AppContainer;

public final class PageThumbnailHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by all holders; it blends the label colour in updateScrollEffect.
     */
    public final static ArgbEvaluator evaluator;
    public final static int DARK_TEXT_COLOR;
    public final static int GREEN_TEXT_COLOR;

    public final View view;
    public final ViewGroup container;
    public final TextView label;
    public PageSection listener;

    public View root;

    static {
        evaluator = new ArgbEvaluator();
        DARK_TEXT_COLOR = Color.parseColor("#262626");
        GREEN_TEXT_COLOR = AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green);
    }

    public PageThumbnailHolder(View itemView, ViewGroup container) {
        super(itemView);
        this.view = itemView;
        this.container = container;

        root = itemView.findViewById(R.id.root);

        label = itemView.findViewById(DeviceUtils.isTablet() ? com.appboy.R.id.text : R.id.textPhone);
        label.setVisibility(View.VISIBLE);

        if (!DeviceUtils.isTablet()) {
            itemView.setBackgroundResource(0);
        }
    }

    /**
     * Does nothing on tablets. On phones it scales, fades and recolours the row by its distance
     * from a point near the list's vertical centre.
     */
    public final void updateScrollEffect() {
        if (!DeviceUtils.isTablet()) {
            int listHeight = this.container.getMeasuredHeight();
            int listHalfHeight = (int) ((float) listHeight / 2.f);

            // For a list height of 1000 px and density 2, middle is 500-88=412 and measureHeight
            // is 588. A row at top 412 gets ratio 0 and scale 1; a row at top 1000 gets ratio 1,
            // scale 0 and alpha 0.
            int middle = listHalfHeight - (int) (44 * DeviceUtils.density);
            int measureHeight = listHeight - middle;
            float animationRatio = Math.abs((middle - this.view.getTop())) / (measureHeight * 1f);

            float scale = (1f - animationRatio);

            int textColor;
            // listener must be assigned before this call. A selected page is green; other rows
            // blend from the dark text colour at scale 0 to white at scale 1.
            if (listener.selected) {
                textColor = GREEN_TEXT_COLOR;
            } else {
                textColor = (int) evaluator.evaluate(scale, DARK_TEXT_COLOR, 0xFFFFFFFF);
            }
            label.setTextColor(textColor);

            this.root.setScaleX(scale);
            this.root.setScaleY(scale);
            this.root.setAlpha(scale <= 0.0f ? 0f : 1f);
        }
    }
}
