/*
 * Runs one of five actions on a stored target, chosen by actionId: scheduling a panel refresh for
 * the reader, showing an authorization alert, starting or cancelling an issue download, updating a
 * slider's section label, or scrolling a pages view to a selected page.
 */
package app.callbacks3;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.view.PagesView;
import device.DeviceUtils;
import downloads.DownloadCounter;
import app.download.Issue;
import app.core.NetworkUtils;
import app.registration3.RegistrationFragment;

import java.util.Objects;
import java.util.Set;

public final class ViewTaskRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public ViewTaskRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                String str = NewspaperView.TAG;
                Objects.requireNonNull(newspaperView);
                // It does not refresh directly. It posts LayoutRefreshRunnable with actionId 0 to
                // the main handler, so refreshPanels runs later on the main thread.
                DeviceUtils.getMainHandler().post(new LayoutRefreshRunnable(newspaperView, 0));
                return;
            case 1:
                RegistrationFragment registrationFragment = (RegistrationFragment) this.target;
                RegistrationFragment.Companion companion = RegistrationFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                // The alert has an empty title and a message built from authorization_text with
                // one fixed argument. null is passed as the third argument.
                String string = registrationFragment.getString(R.string.authorization_text, "newsstand.example");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.autho…text, \"newsstand.example\")");
                registrationFragment.showAlertDialog("", string, null);
                return;
            case 2:
                Issue issue = (Issue) this.target;
                // The download starts only when mobile data may be used and the issue is not
                // hidden. Otherwise the download is cancelled and the shared DownloadCounter.count
                // is reset to 0.
                if (NetworkUtils.canUseMobileData() && !issue.isHidden) {
                    issue.startDownload();
                    return;
                }
                issue.cancelDownload();
                DownloadCounter.count = 0;
                return;
            case 3:
                PageSliderView pageSliderView = (PageSliderView) this.target;
                int i = PageSliderView.UNSET_INDEX;
                pageSliderView.updateSectionLabel();
                return;
            default:
                PagesView pagesView = (PagesView) this.target;
                Set<Integer> set = pagesView.selectedPages;
                if (set != null && set.size() > 0) {
                    // Takes whichever page the set's iterator yields first and subtracts 1 before
                    // scrolling, so page 3 becomes 2. An empty or null set does nothing.
                    pagesView.scrollToPage(pagesView.selectedPages.iterator().next().intValue() - 1);
                    return;
                }
                return;
        }
    }
}
