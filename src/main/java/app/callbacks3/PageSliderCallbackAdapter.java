package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class PageSliderCallbackAdapter implements PageSliderView.PageSliderListener {
    public final NewspaperView view;

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
		// A visible slider clears the pending flag; a hidden one is set visible again.
		// onSliderChanged runs in both cases.
		if (visible) {
            this.view.sliderPending = false;
        } else {
            this.view.setSliderVisible(true);
        }

        this.view.onSliderChanged();
    }
	@Override
	public final void onPageChanged(int pageNumber)
	{
        this.view.goToPage(pageNumber);
    }

	public PageSliderCallbackAdapter(NewspaperView view) {
		super();
		this.view = view;
	}
}
