/*
 * Error callback for a PublicationsSearchViewModel load. On failure it turns the model's result
 * into an error state, but only if the result LiveData still holds the EmptyState this handler was
 * created with.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class LoadErrorHandler implements Consumer {
   public final PublicationsSearchViewModel owner;
   public final Resource.EmptyState expectedState;

   @Override
   public final void accept(Object it) {
      PublicationsSearchViewModel owner = this.owner;
      Resource.EmptyState expectedState = this.expectedState;
      Throwable e = (Throwable) it;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      // Compared by equals. If another result has replaced the expected state since the load
      // started, the failure is ignored and that result stays.
      if (Intrinsics.areEqual(owner.resultLiveData.getValue(), expectedState)) {
         MutableLiveData resultLiveData = owner.resultLiveData;
         Resource resource = (Resource) resultLiveData.getValue();
         // postValue may be called from any thread and delivers on the main thread. The Throwable
         // itself is not read, and the error message is empty.
         resultLiveData.postValue(resource != null ? Resource.toErrorState(resource, "", true, null, false, 12, null) : null);
      }
   }

   public LoadErrorHandler(PublicationsSearchViewModel owner, Resource.EmptyState expectedState) {
      this.owner = owner;
      this.expectedState = expectedState;
   }
}
