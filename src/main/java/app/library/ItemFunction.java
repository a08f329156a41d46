/*
 * Maps stream values for two view models, chosen by kind. With 0 it fills in missing issue
 * dimensions, derives the library thumbnail heights from them, stores the height in preferences,
 * and appends the issues to the library model. With any other kind it checks the order's purchase
 * token through billing before passing the access status on, and clears the token when billing
 * does not confirm it.
 */
package app.library;

import issueaccess.IssueAccessStatus;

import androidx.lifecycle.ViewModel;

import billing.BillingChecker;
import billing.ExistsPredicate;

import config.AppContext;

import device.DeviceUtils;

import app.di2.AppContainer;

import app.download.Issue;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.issue.IssuePage;
import app.issue.LayoutRect;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.single.SingleMap;

import app.order.IssueOrderViewModel;

import io.reactivex.Single;

import util.ListFactory;

/**
 * Function shared by several view models; {@code kind} selects the mapping.
 */
public final class ItemFunction implements Function {
    public final ViewModel owner;
    public final int kind;

    public ItemFunction(ViewModel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {

            case 0:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) owner;
                List list = (List) t;
                Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list, "items");
                Iterator<Issue> it = (Iterator<Issue>) list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Issue next = it.next();
                    // A zero in either field means the size is unknown; the page bounds' width and
                    // height fill them in when they can be read.
                    if (next.pageCount == 0 || next.sortOrder == 0) {
                        LayoutRect readBounds = IssuePage.readBounds(next);
                        if (readBounds != null) {
                            next.pageCount = readBounds.width;
                            next.sortOrder = readBounds.height;
                        }
                    }
                    // An issue whose size is still unknown is kept, but it is not used for sizing.
                    if (next.pageCount == 0 || next.sortOrder == 0) {
                        continue;
                    }
                    // Sizing runs while both heights are set: scaledHeight = baseHeight *
                    // sortOrder / pageCount, e.g. base 200 with 1000x1300 gives 260.
                    if (myLibraryViewModel.baseHeight != 0 && myLibraryViewModel.scaledHeight != 0) {
                        int pageWidth = myLibraryViewModel.pageWidth;
                        int pageHeight = myLibraryViewModel.pageHeight;
                        myLibraryViewModel.scaledHeight = (int) (((float) next.sortOrder / (float) next.pageCount) * ((float) myLibraryViewModel.baseHeight));
                        // The cap is a third of the page height on a tablet in portrait
                        // (pageHeight > pageWidth), and half of it otherwise.
                        double maxHeight = pageHeight * (DeviceUtils.isTablet() && pageHeight > pageWidth ? 0.33d : 0.5d);
                        if (((double) myLibraryViewModel.scaledHeight) > maxHeight) {
                            // Shrinks baseHeight by the same ratio to keep the shape. For example,
                            // a page height of 400 on a phone caps at 200, so base 200 with scaled
                            // 260 becomes base 153 and scaled 200. Each sized issue overwrites
                            // these fields, so the last issue with a known size decides them,
                            // starting from any base already reduced.
                            myLibraryViewModel.baseHeight = (int) ((maxHeight / ((double) myLibraryViewModel.scaledHeight)) * ((double) myLibraryViewModel.baseHeight));
                            myLibraryViewModel.scaledHeight = (int) maxHeight;
                        }
                        AppContext serverConfig = AppContainer.getInstance().getServerConfig();
                        int height = myLibraryViewModel.scaledHeight;
                        // The height is saved again for every sized issue.
                        serverConfig.preferences.edit().putInt("publications_last_calculated_height", height).apply();
                    }
                }
                // Every issue, sized or not, is appended to the model's list, and the list is
                // returned unchanged.
                myLibraryViewModel.issues.addAll(list);
                return list;
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) owner;
                IssueAccessStatus issueAccessStatus = (IssueAccessStatus) t;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(issueAccessStatus, "issueAccessStatus");
                String purchaseToken = issueOrderViewModel.orderModel.orderState.issueOrderInfo.purchaseToken;
                // Verification is skipped when the configuration says so or when there is no
                // token.
                if (!issueOrderViewModel.applicationConfiguration.accessModel.skipPurchaseVerification && purchaseToken != null) {
                    BillingChecker billingChecker = issueOrderViewModel.billingService;
                    Objects.requireNonNull(billingChecker);
                    Single single = billingChecker.check(ListFactory.listOf(purchaseToken));
                    ExistsPredicate existsPredicate = ExistsPredicate.INSTANCE;
                    // blockingGet waits on the calling thread for the billing answer; a false
                    // result clears the token.
                    if (!(Boolean) new SingleMap<>(single, existsPredicate).blockingGet()) {
                        issueOrderViewModel.orderModel.orderState.issueOrderInfo.purchaseToken = null;
                    }
                }
                // Returns the status unchanged, wrapped in a Single.
                return Single.just(issueAccessStatus);
        }
    }
}
