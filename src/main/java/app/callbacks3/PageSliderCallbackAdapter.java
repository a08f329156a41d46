package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class PageSliderCallbackAdapter implements PageSliderView.PageSliderListener {
    public final NewspaperView view;

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
		// A shown slider closes the navigation; a hidden one brings the toolbar back.
		// onSliderChanged runs in both cases.
		if (visible) {
            this.view.closeNavigation();
        } else {
            this.view.setToolbarVisible(true);
        }

        this.view.refreshPanels();
    }
	@Override
	public final void onPageChanged(int pageNumber)
	{
        this.view.document.setCurrentPage(pageNumber); this.view.navigateToPage(pageNumber);
    }

	public PageSliderCallbackAdapter(NewspaperView view) {
		super();
		this.view = view;
	}
}
