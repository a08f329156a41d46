/*
 * Dispatches a click to one of eight actions chosen by the constructor's type, on the target cast
 * for that type. The actions are reloading the account screen in the background, toolbar and
 * navigation buttons, a collections dialog, closing a child router, reloading home, dismissing the
 * copy-article dialog, and toggling video playback. Any type above 6 reaches the video case.
 */
package accounts;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;
import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;

import app.search3.CollectionFragment;
import copy.CopyArticleListener;
import events.ToolbarEvent;
import app.home3.HomeFragment;
import kotlin.jvm.internal.Intrinsics;
import ui.transitions.FragmentFactory;
import routing.ChildRouterHost;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment target = (AccountDetailsFragment)this.target;
                // The loading state is shown before the task starts, so it is already visible
                // while the work runs on the pool.
                target.showLoading();
                // THREAD_POOL_EXECUTOR runs this task in parallel instead of queueing it behind
                // other AsyncTasks on the default serial executor.
                new FragmentLoadTask(target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            case 1: {
                final FlowFragment flowFragment = (FlowFragment)this.target;
                flowFragment.onToolbarTitleClick();
                return;
            }
            case 2: {
                final NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel)this.target;
                newspaperViewNavigationPanel.onButtonClick(ToolbarEvent.ToolbarButton.Radio);
                return;
            }
            case 3: {
                final CollectionFragment collectionFragment = (CollectionFragment)this.target;
                collectionFragment.showCollectionsDialog(view);
                return;
            }
            case 4: {
                final ChildRouterHost childRouterHost = (ChildRouterHost)this.target;
                final RouterFragment childRouterFragment = childRouterHost.childRouterFragment;
                // childRouterFragment is a Kotlin lateinit field, so reading it before it is set
                // throws instead of closing.
                if (childRouterFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                childRouterFragment.close();
                // A standalone host only closes its child router; otherwise the page controller
                // also resets that same router after the close.
                if (!childRouterHost.isStandalone) {
                    final FragmentFactory pageController = childRouterHost.getPageController();
                    final RouterFragment router = childRouterHost.childRouterFragment;
                    if (router == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                        throw null;
                    }
                    pageController.resetRouter(router, null);
                }
                return;
            }
            case 5: {
                final HomeFragment homeFragment = (HomeFragment)this.target;
                homeFragment.reload();
                return;
            }
            case 6: {
                final CopyArticleView.Listener listener = (CopyArticleView.Listener)this.target;
                // The listener must be a CopyArticleListener, and its dialog is the one dismissed.
                final Dialog dialog = ((CopyArticleListener)listener).dialog;
                dialog.dismiss();
                return;
            }
            default: {
                final VideoControlView videoControlView = (VideoControlView)this.target;
                // The player must be a VideoView; playback pauses if it is playing and starts
                // otherwise.
                if (((VideoView)videoControlView.player).isPlaying()) {
                    ((VideoView)videoControlView.player).pause();
                } else {
                    ((VideoView)videoControlView.player).start();
                }
                // The control is refreshed after either branch so it reflects the new playing
                // state.
                videoControlView.updateStateControl();
                return;
            }
        }
    }

    public ViewClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
