package app.premium;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.Period;

public final class NewspaperInfoViewModel extends ViewModel {
    public NewspaperInfo newspaperInfo;
    public boolean ready;
    public Period issueSchedule;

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
