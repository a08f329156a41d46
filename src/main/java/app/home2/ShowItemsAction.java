/*
 * Publishes a fixed list of issues to the owning PublicationViewModel when invoked. It sets
 * issuesLoaded first, so observers reacting to issuesState already see the flag, then posts the
 * list as a Success; setValue requires the main thread.
 */
package app.home2;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;
import catalog.Publication;

public final class ShowItemsAction extends Lambda implements Function0 {
    public final PublicationViewModel owner;
    public final List<Publication> items;

    @Override
    public final Object invoke() {
        this.owner.issuesLoaded.set(true);
        MutableLiveData<Resource<List<Publication>>> state = this.owner.issuesState;
        Resource<List<Publication>> success = new Resource.Success<>(this.items, false);

        state.setValue(success);
        return Unit.INSTANCE;
    }

    public ShowItemsAction(PublicationViewModel owner, List<? extends Publication> items) {
        super(0);
        this.owner = owner;
        this.items = (List<Publication>) items;
    }
}
