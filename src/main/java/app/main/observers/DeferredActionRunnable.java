/*
 * Runs one of two deferred actions as an RxJava Action, chosen by variant when run() is called.
 * Variant 0 has Main's profile repository fetch the given Service's profile with flags true and
 * false. Any other variant refreshes the given Article in a HomeFragment.
 */
package app.main.observers;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import app.home3.HomeFragment;
import app.issue.Article;
import profile.UserProfileRepository;

public final class DeferredActionRunnable implements io.reactivex.functions.Action {
    // 0 refreshes the user profile, any other value refreshes an article on the home screen
    public final int variant;
    /**
     * What first and second hold depends on variant. Both are stored untyped and cast only inside
     * run(), so a wrong pairing throws ClassCastException at run time, not at construction.
     */
    public final Object first;
    public final Object second;

    public DeferredActionRunnable(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Main main = (Main) this.first;
                Service service = (Service) this.second;
                UserProfileRepository userProfileRepository = main.userProfileRepository;
                userProfileRepository.fetchProfile(service, true, false);
                return;
            default:
                HomeFragment fragment = (HomeFragment) this.first;
                Article article = (Article) this.second;
                fragment.refreshItem(article);
                return;
        }
    }
}
