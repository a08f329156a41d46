/*
 * Turns a list of collections into pager pages, one CollectionFragment per collection, with the
 * collection's title as the tab label. The collections field is set from outside and drives the
 * count, the items and the titles. After changing it, call reload so the pager asks for them
 * again.
 */
package app.home.flow;

import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import app.search3.CollectionFragment;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.AbstractList;

import app.model.CollectionList;

public final class CollectionPagerAdapter extends FragmentStatePagerAdapter {

    public CollectionList collections;

    public CollectionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** Shows the collections again (the connection came back or went). */
    public final void reload() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        CollectionList collectionItems = this.collections;
        // A null list yields zero pages, so the adapter works before collections is assigned.
        return collectionItems != null ? collectionItems.size() : 0;
    }

    /** Each page is the feed of one collection. */
    @Override
    public final Fragment getItem(int i) {
        Bundle args = new Bundle();
        args.putParcelable("COLLECTION", this.collections.get(i));
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String title;
        Collection collection;
        AbstractList abstractList = this.collections;
        // A null list or a null entry at i gives a null title, which becomes an empty label below.
        if (abstractList == null || (collection = (Collection) abstractList.get(i)) == null) {
            title = null;
        } else {
            title = collection.title;
        }
        if (title == null) {
            return "";
        }
        return title;
    }
}
