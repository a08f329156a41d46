/*
 * Drawer listener that records whether a drag has opened the drawer past 30%. Any drawer state
 * change clears the flag, so each gesture is judged again.
 */
package app.callbacks3;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideTracker implements DrawerLayout.DrawerListener {
	public boolean passedThreshold;
	/**
	 * Starting below 0 makes the first slide event count as moving forward.
	 */
	public float lastOffset = -1;

	@Override
	public final void onDrawerClosed(android.view.View drawerView)
	{}
	@Override
	public final void onDrawerOpened(android.view.View drawerView)
	{}
	@Override
	public final void onDrawerStateChanged(int newState)
	{
        passedThreshold = false;
	}
	@Override
	public final void onDrawerSlide(android.view.View drawerView, float slideOffset)
	{
		// set once the drawer is opening and has slid past 30%
		if (!this.passedThreshold && slideOffset > 0.3 && slideOffset > this.lastOffset) {
            this.passedThreshold = true;
        }

        this.lastOffset = slideOffset;
    }
}
