package app.tabs;

import androidx.annotation.NonNull;

import com.evsanor.kioskoymas.android.hc.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.publications.ui.SearchPagerAdapter;

/** Names each tab of the search results after the section of its page. */
public final class SearchTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchPagerAdapter adapter;

    public SearchTabStrategy(SearchPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        SearchPagerAdapter.SearchSection section = new ArrayList<>(adapter.sections).get(position);
        switch (section) {
            case All:
                tab.setText(R.string.all);
                break;
            case Publications:
                tab.setText(R.string.search_tab_publications);
                break;
            case Books:
                tab.setText(R.string.books);
                break;
            case Articles:
                tab.setText(R.string.stories);
                break;
            case Interests:
                tab.setText(R.string.search_tab_interests);
                break;
        }
    }
}
