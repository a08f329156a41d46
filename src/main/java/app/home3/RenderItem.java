/*
 * Handles the collections popup result on the home screen: it reads the picked collection from the
 * result bundle and hands it to the page controller to open.
 */
package app.home3;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The home's listener for the collections popup's result ("collections"): the picked collection
 * (SELECTED_COLLECTION, of SELECTED_COLLECTION_PROFILE_ID) opens on the home's dialog router.
 */
public final class RenderItem extends Lambda implements Function2 {
    public final HomeFragment fragment;

    public RenderItem(HomeFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        // The key argument is not read; the result is cast to Bundle unchecked.
        Bundle bundle = (Bundle) result;
        Collection collection = bundle.getParcelable("SELECTED_COLLECTION");
        RouterFragment router = fragment.getDialogRouter();
        // Without a collection in the bundle, or without a dialog router, the result is dropped
        // and nothing opens.
        if (collection != null && router != null) {
            // COLLECTIONS_CID and the profile id may be absent from the bundle; getString then
            // passes null on.
            fragment.getPageController().openCollection(router, bundle.getString("COLLECTIONS_CID"), collection,
                    bundle.getString("SELECTED_COLLECTION_PROFILE_ID"));
        }
        // Unit is returned because the listener is a Kotlin function.
        return Unit.INSTANCE;
    }
}
