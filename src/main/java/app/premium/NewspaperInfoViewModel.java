package app.premium;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.Period;

public final class NewspaperInfoViewModel extends ViewModel {
    public NewspaperInfo newspaperInfo;
    public boolean ready;
    public Period issueSchedule;
    /** The confirmation opens the issue without offering its download. */
    public boolean skipDownload = true;
    /** The issue bought in the app (IAP) has been activated on the account already. */
    public boolean isIapActivated;
    /** The store has confirmed the in-app purchase of the issue. */
    public boolean iapAuthorized;

    public final boolean isIapAuthorized() {
        return iapAuthorized;
    }

    /** The issue can be opened: its info (cid and date) is complete. */
    public final boolean canOpen() {
        return hasValidInfo();
    }

    public NewspaperInfoViewModel() {
        this.ready = true;
    }

    /**
     * True only when the info, its cid and its issueDate are all non-null.
     */
    public final boolean hasValidInfo() {
        NewspaperInfo newspaperInfo = this.newspaperInfo;
        return ((newspaperInfo != null ? newspaperInfo.cid : null) == null || (newspaperInfo != null ? newspaperInfo.issueDate : null) == null) ? false : true;
    }
}
