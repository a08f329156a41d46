/*
 * Records the touched view as the slider's scroll target on every touch. It returns false so the
 * touch is not consumed and normal handling continues.
 */
package app.pageslider.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class SliderTouchListener implements View.OnTouchListener {

    public final PageSliderView slider;

    public SliderTouchListener(PageSliderView slider) {
        this.slider = slider;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.slider.scrollTarget = v;
        return false;
    }
}
