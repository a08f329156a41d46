/*
 * Combines a catalog-bundle resource and a user-bundle resource into one resource that holds pairs
 * of a user bundle and its catalog bundle, for use as an RxJava BiFunction. The states are checked
 * in a fixed order: loading in either input wins, then empty, then error, and only two successes
 * produce data. The same class also serves as a BiConsumer that removes one element from a Gson
 * JsonArray.
 */
package app.bundles;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.util.FlowUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;

import com.evsanor.pressreader.android.core.catalog.bundles.UserBundle;

public final class BundleResourceMerger
        implements
        BiFunction,
        BiConsumer {
    /**
     * Neither instance holds state, so MERGER and FALLBACK_MERGER behave identically and differ
     * only as references.
     */
    public static final BundleResourceMerger MERGER = new BundleResourceMerger();
    public static final BundleResourceMerger FALLBACK_MERGER = new BundleResourceMerger();

    @Override
    public final Object apply(Object first, Object second) {
        Resource resourceBundle = (Resource) first;
        Resource resourceUser = (Resource) second;
        Intrinsics.checkNotNullParameter(resourceBundle, "resourceBundle");
        Intrinsics.checkNotNullParameter(resourceUser, "resourceUser");
        Resource result;
        // Loading is tested before empty and error, so a loading input hides an error or empty
        // state in the other input; for example, Loading plus Error gives Loading.
        if (!(resourceBundle instanceof Resource.LoadingState) && !(resourceUser instanceof Resource.LoadingState)) {
            boolean bundleEmpty = FlowUtils.isEmpty(resourceBundle);
            ArrayList list = null;
            if (!bundleEmpty && !FlowUtils.isEmpty(resourceUser)) {
                if (!FlowUtils.isError(resourceBundle) && !FlowUtils.isError(resourceUser)) {
                    if (FlowUtils.isSuccess(resourceBundle) && FlowUtils.isSuccess(resourceUser)) {
                        Iterable userBundles = (List) resourceUser.getData();
                        if (userBundles != null) {
                            list = new ArrayList<>();
                            // Pairs each user bundle with the catalog bundle of the same id.
                            for (UserBundle userBundle : (Iterable<UserBundle>) userBundles) {
                                // The catalog list is read again for every user bundle and scanned
                                // in order, and the first catalog bundle whose id parses to the
                                // user bundle's id wins.
                                Iterable bundles = (List) resourceBundle.getData();
                                Bundle bundle = null;
                                if (bundles != null) {
                                    for (Object candidate : bundles) {
                                        // Catalog ids are strings and are parsed on each
                                        // comparison; an id that is not a decimal integer makes
                                        // Integer.parseInt throw NumberFormatException out of
                                        // apply.
                                        if (Integer.parseInt(((Bundle) candidate).id) == userBundle.bundle.id) {
                                            bundle = (Bundle) candidate;
                                            break;
                                        }
                                    }
                                }
                                Pair pair;
                                if (bundle != null) {
                                    pair = new Pair<>(userBundle, bundle);
                                } else {
                                    pair = null;
                                }
                                // User bundles with no matching catalog bundle are dropped, so the
                                // result keeps user-bundle order but may be shorter; catalog ids
                                // "3" and "7" with user bundles for 7 and 9 give one pair, for 7.
                                if (pair != null) {
                                    list.add(pair);
                                }
                            }
                        }
                        // A null user list in a success yields Loading, while a non-null but empty
                        // one yields a success with an empty list.
                        result = list == null ? new Resource.LoadingState<>() : new Resource.SuccessState<>(list, false);
                    } else {
                        result = new Resource.LoadingState<>();
                    }
                } else {
                    result = new Resource.ErrorState<>(FlowUtils.errorOf(resourceBundle, resourceUser),
                            FlowUtils.messageOf(resourceBundle, resourceUser), null, 12);
                }
            } else {
                result = new Resource.EmptyState<>(null, 3);
            }
        } else {
            result = new Resource.LoadingState<>();
        }
        return result;
    }

    /**
     * Uses JsonArray.remove(JsonElement), which drops the first equal element and leaves the array
     * unchanged when none matches.
     */
    @Override
    public final void accept(Object array, Object element) {
        ((JsonArray) array).remove((JsonElement) element);
    }
}
