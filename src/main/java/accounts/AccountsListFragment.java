/*
 * Builds and shows a list of account rows: one per stored service with the default service first,
 * plus an optional add-account or sign-in row at the end. reloadAccounts rebuilds the shared items
 * list and notifies the ListView's adapter. It then chooses the selected service, reading and
 * writing that choice through the grandparent fragment, which must implement
 * AccountsListCallbacks. The adapter renders items directly, giving service rows a subtitle and
 * avatar and the add row a plus icon. The singlePanel flag, kept across instance-state saves,
 * turns off row highlighting and selection syncing.
 */
package accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.di2.AppContainer;
import app.ui4.BaseFragment3;
import services.ServiceLocator;
import app.core.NetworkUtils;
import device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountsListFragment extends BaseFragment3 {

    /**
     * reloadAccounts casts getParentFragment().getParentFragment() to this interface, so a
     * grandparent that does not implement it causes a ClassCastException there.
     */
    public interface AccountsListCallbacks {

        Service getSelectedService();

        void setSelectedService(Service item);

        void onSettingsRequested();

        void onPanelChanged();
    }

    public static final int DEFAULT_POSITION = 0;
    public ListView listView;
    /**
     * Rows in display order; an adapter position is an index into this list, and reloadAccounts
     * clears and refills it on every call.
     */
    public ArrayList<AccountItem> items = new ArrayList<>(3);
    /**
     * When true, selectItem returns without marking a row and reloadAccounts pushes no selection
     * to the callbacks; it is saved and restored under the mIsSinglePanel key.
     */
    public boolean singlePanel;

    /** The list's adapter: its rows are this fragment's items. */
    public abstract class AccountsAdapter extends BaseAdapter {
        public final AccountsListFragment fragment = AccountsListFragment.this;
    }

    /**
     * One row of the list; service is null only for the trailing add-account row, and the adapter
     * relies on that to show the plus-icon layout.
     */
    public final class AccountItem {

        public AccountItem(Service service, String title, String subtitle, boolean enabled,
                final View.OnClickListener onClick) {
            this.service = service;
            this.title = title;
            this.subtitle = subtitle;
            this.clickListener = onClick;
            this.enabled = enabled;
        }

        public Service service;
        public String title;
        public String subtitle;
        /**
         * Written only by selectItem, which leaves at most one row true.
         */
        public boolean selected;
        public boolean enabled;
        public View.OnClickListener clickListener;
    }

    /**
     * Appends a row for service and records its index in selectionInfo so reloadAccounts can find
     * the row to select later. Offline services stay enabled even when the account is locked.
     */
    public final void addServiceItem(final Service service, HashMap<Service, Integer> selectionInfo) {
        boolean enabled = service.offline || !AppContainer.getInstance().getReaderSettings().isAccountLocked();

        // A service that is neither registered nor offline is titled with the generic account
        // string instead of its display name.
        String title = !service.isRegisteredUser() && !service.offline ? getActivity().getString(R.string.pressreader_account) : service.getDisplayName();

        String status;
        if (service.isDeviceAccount()) {
            status = AppContainer.getInstance().appContext.getString(R.string.unregistered);
        } else {
            UserInfo userInfo = service.userInfo;
            // Subtitle order: device accounts show the unregistered label; otherwise userName if
            // non-empty, else primaryUrl, else an empty string. For example, userInfo with an
            // empty userName falls back to primaryUrl.
            status = userInfo != null ? !TextUtils.isEmpty(userInfo.userName) ? service.userInfo.userName : service.primaryUrl : service.primaryUrl;
            if (status == null) status = "";
        }

        items.add(new AccountItem(service, title, status, enabled, new ActionClickListener(this, service, 0)));
        // items.size() - 1 is the index of the row just added; for example, the third call records
        // 2.
        selectionInfo.put(service, items.size() - 1);
    }

    /**
     * deleted forces a fresh choice of selection even when the callbacks already report one, and
     * makes the choice be re-sent to the callbacks when it maps to a row.
     */
    public final void reloadAccounts(boolean deleted) {
        // The cast requires getServices to return an ArrayList.
        final ArrayList<Service> publishers = (ArrayList<Service>) AppContainer.getInstance().getDataStorage().getServices();
        items.clear();

        HashMap<Service, Integer> selectedMap = new HashMap<>();

        Service selectedFromManager = ServiceLocator.getDefaultService();
        if (selectedFromManager != null) {
            // put the default service first and remove it from the rest
            publishers.remove(selectedFromManager);
            addServiceItem(selectedFromManager, selectedMap);
        }

        for (Service service : publishers) {
            addServiceItem(service, selectedMap);
        }

        // The trailing row is added only when online, adding accounts is allowed and the account
        // is not locked; it reads add-account if accounts exist, otherwise sign-in.
        if (NetworkUtils.isConnected() && AppContainer.getInstance().getReaderSettings().canAddAccounts()
                && !AppContainer.getInstance().getReaderSettings().isAccountLocked()) {
            String title = getActivity().getString(AppContainer.getInstance().getDataStorage().hasAccounts() ? R.string.add_account : R.string.sing_in);
            items.add(new AccountItem(null, title,
                    null, true, new AddAccountClickListener(this, 0)));
        }

        // The adapter is notified before selection so the ListView sees the rebuilt rows;
        // selectItem notifies again after marking the selected row.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();

        Service selected = ((AccountsListCallbacks) getParentFragment().getParentFragment()).getSelectedService();
        // With nothing selected, or after a deletion, the choice starts from the default service
        // and is then replaced by the first offline service in the reader settings' list, if there
        // is one.
        if (selected == null || deleted) {
            selected = selectedFromManager;
            ArrayList<Service> storedAccounts = (ArrayList<Service>) AppContainer.getInstance().getReaderSettings().getServices(false);
            for (Service service : storedAccounts) {
                if (service.offline) {
                    selected = service;
                    break;
                }
            }
        }
        // Selection is applied only in two-panel mode and only to a service that got a row; the
        // map lookup relies on Service's equals and hashCode.
        if (!singlePanel && selected != null && selectedMap.containsKey(selected)) {
            selectItem(items, selectedMap.get(selected));
            // The callbacks are told only after a deletion or when the current selection is a
            // different object, compared by reference.
            if (deleted || ((AccountsListCallbacks) getParentFragment().getParentFragment()).getSelectedService() != selected) {
                ((AccountsListCallbacks) getParentFragment().getParentFragment()).setSelectedService(selected);
            }
        }
    }

    /**
     * Marks the row at position as selected and clears every other row, then scrolls to it and
     * redraws; a position outside the list clears all rows.
     */
    public final void selectItem(List<AccountItem> services, int position) {
        if (singlePanel) {
            return;
        }
        for (int i = 0; i < services.size(); i++) {
            AccountItem item = services.get(i);
            item.selected = i == position;
        }
        listView.setSelection(position);
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // singlePanel is restored before the adapter exists, so the reload at the end of this
        // method already honours it.
        if (savedInstanceState != null) {
            singlePanel = savedInstanceState.getBoolean("mIsSinglePanel", false);
        }

        listView = new ListView(inflater.getContext());

        // The adapter reads items live, so each change to items must be followed by
        // notifyDataSetChanged, as reloadAccounts and selectItem do.
        BaseAdapter adapter = new AccountsAdapter() {
            @Override
            public int getCount() {
                int size = items.size();
                AppContainer.getInstance().getDataStorage();
                return size;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(int position) {
                // View type 0 is a service row and 1 the add row; 2 is returned only for position
                // items.size().
                if (position == items.size()) {
                    return 2;
                } else {
                    return items.get(position).service != null ? 0 : 1;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == items.size()) {
                    // getCount() never reaches this position
                    throw null;
                } else {
                    View v = convertView;
                    // convertView may carry another row's state; separate view types keep service
                    // rows and the add row in separate recycling pools.
                    if (v == null) {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounts_list_item, parent,
                                false);
                    }
                    final AccountItem item = items.get(position);

                    v.setEnabled(item.enabled);
                    v.setSelected(item.selected);

                    ((TextView) v.findViewById(R.id.title)).setText(item.title);
                    v.setContentDescription(item.title);

                    if (item.service != null) {
                        // Service rows replace the title-based content description with one built
                        // from the service's string form.
                        v.setContentDescription("ServiceContentDescription_" + item.service);
                        TextView countTextView = (TextView) v.findViewById(R.id.count);
                        if (TextUtils.isEmpty(item.subtitle)) {
                            countTextView.setVisibility(View.GONE);
                        } else {
                            countTextView.setVisibility(View.VISIBLE);
                            countTextView.setText(item.subtitle);
                        }
                    } else {
                        v.findViewById(R.id.plus).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.avatar).setVisibility(View.GONE);
                        v.findViewById(R.id.count).setVisibility(View.GONE);
                    }

                    v.setOnClickListener(new AdapterItemClickListener(this, item, position));
                    final ImageView userPhoto = (ImageView) v.findViewById(R.id.avatar);
                    if (item.service != null && item.service.isRegisteredUser() && !TextUtils.isEmpty(item.service.clientId)) {
                        String decodeUrl = item.service.clientId;
                        // The avatar size is 40 density-independent pixels converted to pixels;
                        // for example, at density 2.0 it is 80.
                        int size = (int) (40 * DeviceUtils.density);
                        // The size goes in as width and height query parameters, joined with &
                        // when clientId already has a query, else with ?; for example, ...?id=1
                        // becomes ...?id=1&width=80&height=80.
                        String url = String.format("%1$s" +
                                (decodeUrl.contains("?") ? "&" : "?") + "width=%2$d&height=%2$d", decodeUrl, size);
                        com.bumptech.glide.Glide.with(userPhoto).load(url).circleCrop().into(userPhoto);
                    } else {
                        userPhoto.setImageResource(R.drawable.user_photo);
                    }

                    return v;
                }
            }
        };

        listView.setAdapter(adapter);
        // An empty list is filled here with deleted=true, so a selection is chosen afresh;
        // onViewCreated then reloads again with deleted=false.
        if (items.isEmpty()) {
            reloadAccounts(true);
        }

        return listView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsSinglePanel", singlePanel);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadAccounts(false);
    }
}
