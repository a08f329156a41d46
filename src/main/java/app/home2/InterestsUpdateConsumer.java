/*
 * Merges a new batch of interests with a copy of the earlier list through the interest repository
 * and publishes the result to the view model's bookResults with a has-more flag.
 */
package app.home2;

import app.core.Resource;
import app.library2.InterestRepository;


import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import androidx.lifecycle.MutableLiveData;

public final class InterestsUpdateConsumer implements Consumer {
    public final List interests;
    public final InterestRepository interestRepository;
    public final SearchViewModel2 owner;

    public InterestsUpdateConsumer(List list, InterestRepository interestRepository, SearchViewModel2 searchViewModel2) {
        this.interests = list;
        this.interestRepository = interestRepository;
        this.owner = searchViewModel2;
    }

    @Override
    public final void accept(Object obj) {
        List list2 = this.interests;
        InterestRepository interestRepository = this.interestRepository;
        SearchViewModel2 searchViewModel2 = this.owner;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(interestRepository, "$interestRepository");
        Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
        // update receives a fresh copy rather than the stored list; a null earlier list starts the
        // copy empty.
        ArrayList arrayList = new ArrayList();
        if (list2 != null) {
            arrayList.addAll(list2);
        }
        MutableLiveData mutableLiveData = searchViewModel2.bookResults;
        Intrinsics.checkNotNullExpressionValue(list, "newInterests");
        interestRepository.update(arrayList, list);
        Resource.SuccessState resource = null;
        // Only null is posted while bookResults has no value; otherwise more is expected when the
        // batch reaches the threshold, so 20 items against a threshold of 20 gives true.
        if (mutableLiveData.getValue() != null) {
            resource = new Resource.SuccessState(arrayList, list.size() >= interestRepository.threshold);
        }
        mutableLiveData.postValue(resource);
    }
}
