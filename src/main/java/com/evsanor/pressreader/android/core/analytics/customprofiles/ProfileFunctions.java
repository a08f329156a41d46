/*
 * A single Rx Function whose body is chosen by type, exposed as three shared, stateless instances.
 * Type 0 wraps an AnalyticsConfig in an EventSender. Type 1 picks a random string from a list,
 * publishes it to ContentUrls.EMPTY_PREFIX and returns it. Any other type returns a copy of a list
 * sorted by ItemFilter.ByNameComparator.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.content.ContentUrls;

import app.filters.ItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ProfileFunctions implements io.reactivex.functions.Function {
    public static final ProfileFunctions TO_EVENT_SENDER = new ProfileFunctions(0);
    public static final ProfileFunctions PICK_RANDOM = new ProfileFunctions(1);
    /**
     * SORT_BY_NAME's type 2 has no case of its own and runs the default branch.
     */
    public static final ProfileFunctions SORT_BY_NAME = new ProfileFunctions(2);
    public final int type;

    public ProfileFunctions(final int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object result) {
        switch(this.type) {
            case 0: {
                return new EventSender((AnalyticsConfig)result);
            }
            case 1: {
                List pp = (List)result;
                // The pick is uniform over the list; with 3 items the index is 0, 1 or 2. An empty
                // list makes nextInt(0) throw IllegalArgumentException.
                String picked = (String) pp.get(new Random().nextInt(pp.size()));
                // The pick is published before it is returned, so EMPTY_PREFIX subscribers see it
                // whatever the downstream does with the result.
                ContentUrls.EMPTY_PREFIX.onNext(picked);
                return picked;
            }
            default: {
                List list = (List)result;
                // The sort works on a copy, so the caller's list keeps its original order.
                ArrayList sortedList = new ArrayList<>(list);
                Collections.sort(sortedList, new ItemFilter.ByNameComparator());
                return sortedList;
            }
        }
    }
}
