package app.home.flow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l0_2;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.AbstractList;

import feeds.CollectionItems;
import feeds.CollectionList;

/**
 * collections may be null, and both overrides treat that as an empty pager.
 */
public final class CollectionPagerAdapter extends l0_2 {

    public CollectionList collections;

    public CollectionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        CollectionItems collectionItems = this.collections;
        // Zero pages are reported until collections is assigned.
        return collectionItems != null ? collectionItems.size() : 0;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String str;
        Collection collection;
        AbstractList abstractList = this.collections;
        // A null list, a null element or a null title all give "", so this never returns null.
        if (abstractList == null || (collection = (Collection) abstractList.get(i)) == null) {
            str = null;
        } else {
            str = collection.title;
        }
        if (str == null) {
            return "";
        }
        return str;
    }
}
