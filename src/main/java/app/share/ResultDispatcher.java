/*
 * Handles one RxJava result in a way picked by the mode set at construction; target and payload
 * hold the captured values that each branch casts back. Mode 0 shares an article's text plus a
 * fetched link and records the view. Mode 1 rebinds a view on a service controller. Any other mode
 * turns a page of interests into the search book results.
 */
package app.share;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;
import app.home2.SearchViewModel2;
import app.issue.Article;
import app.issue.Issue;
import app.library2.InterestRepository;
import app.ui.callbacks.ServiceViewController;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResultDispatcher implements io.reactivex.functions.Consumer {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ResultDispatcher(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        boolean z = true;
        boolean z2 = false;
        switch (this.mode) {
            case 0:
                Article article = (Article) this.target;
                Activity activity = (Activity) this.payload;
                String link = (String) obj;
                // The article text leads the share body, so an article with no text gives a body
                // of just a blank line and the link, before share adds any issue header.
                String text = article.getText(true) != null ? article.getText(true).text : "";
                Issue issue = article.paper;
                ShareHelper.share(activity, article, issue, text + "\n\n" + link);
                ShareHelper.recordView(article, issue);
                return;
            case 1:
                ServiceViewController controller = (ServiceViewController) this.target;
                View view = (View) this.payload;
                Service service = (Service) obj;
                int viewType = ServiceViewController.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                controller.bindView(view);
                return;
            default:
                SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
                InterestRepository interestRepository = (InterestRepository) this.payload;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(interestRepository, "$interestRepository");
                MutableLiveData bookResults = searchViewModel2.bookResults;
                // When bookResults holds no value yet, resource stays null and null is posted.
                Resource current = (Resource) bookResults.getValue();
                Resource.SuccessState resource = null;
                if (current != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "interests");
                    // Example: with pageSize 20, a list of 12 interests makes z2 true, so the
                    // second argument is false; 20 or more interests leave z2 false and make it
                    // true.
                    if (list.size() < interestRepository.pageSize) {
                        z2 = true;
                    }
                    // The second argument tells whether a full page was received.
                    resource = new Resource.SuccessState(list, !(z2 ? z : false));
                }
                // postValue lets this consumer run off the main thread; LiveData delivers the
                // value to its observers on the main thread.
                bookResults.postValue(resource);
                return;
        }
    }
}
