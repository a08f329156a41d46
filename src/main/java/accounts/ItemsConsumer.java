package accounts;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import app.core.Resource;
import feed.model.CollectionViewModel;
import io.reactivex.functions.Consumer;

/**
 * The answer of "catalog/publications/{query}/owner" (CollectionViewModel.loadItems, kind 3): the
 * owner's profile id, a plain string or an object's "profileId", becomes the loaded state.
 */
public final class ItemsConsumer implements Consumer<JsonElement> {
    public final CollectionViewModel viewModel;
    public final Service service;
    public final int kind;

    public ItemsConsumer(CollectionViewModel viewModel, Service service, int kind) {
        this.viewModel = viewModel;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(JsonElement json) {
        String profileId = json.isJsonPrimitive() ? json.getAsString()
                : json.getAsJsonObject().get("profileId").getAsString();
        viewModel.loadState.postValue(new Resource.SuccessState<>(profileId, false));
    }
}
