/*
 * Builds and fills the details screen for one stored account service. onCreateView looks the
 * service up by the id in its arguments, wires the rows of the inflated layout, then calls
 * updateContent and loadAccountData. loadAccountData starts RxJava requests, all kept in
 * disposables, for the subscription and profile (zipped into one pair), the product catalog and
 * the linked social providers; results arrive on the main thread in onAccountData and listener
 * objects. setUserInfo, showSubscriptionDetails and addSocialAccounts rebuild their containers
 * from fields, each keeping the container's first child and removing the rest, so repeated loads
 * do not pile up rows.
 */
package accounts;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.ui3.ProfileActionClickListener;
import auth.dialog.AuthConfig;
import auth.dialog.AuthProvider;
import app.auth.register.AuthorizationManager;
import avatar.AvatarHost;
import catalog.CatalogTask;
import androidx.core.content.ContextCompat;
import config.AppConfiguration;
import app.content.ActionMapper;
import app.content.ListResponseMapper;
import app.content.SubscriptionApi;
import app.core.NetworkUtils;
import app.core.SubscriptionState;
import device.DeviceUtils;
import app.di2.AppContainer;
import io.reactivex.disposables.CompositeDisposable;
import app.ui4.BaseFragment3;
import app.host.AccountHost;
import app.di4.DaggerAppComponent;
import app.di3.Component;
import services.ServiceLocator;
import ui.transitions.NavBar;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleMap;
import app.profile.AvatarPicker;
import app.ui.dialog.InfoPresenter;
import products.Product;
import io.reactivex.Single;
import profile.UserProfileRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.FeaturedContentRequest;
import accounts2.ProfileViewModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class AccountDetailsFragment extends BaseFragment3 implements AvatarHost, AccountHost {

    public static final int INITIAL_STATE = 0;

    /**
     * Scoped to the activity through requireActivity, so fragments of the same activity get the
     * same instance; its state is observed with the view's lifecycle owner.
     */
    public ProfileViewModel accountViewModel;
    /**
     * Found in onCreateView by the "service_id" argument; when no stored service matches,
     * onCreateView returns a blank view and skips all setup.
     */
    public Service service;
    /**
     * Shown as rows by showSubscriptionDetails; null or empty hides the products block.
     */
    public List<Product> products;

    /**
     * Most methods look views up in this, so they rely on onCreateView having run.
     */
    public View rootView;
    public ImageView avatarView;
    public Toolbar toolbar;

    public InfoPresenter controller;
    /**
     * Holds every request started here; onDestroyView clears it, which cancels them but keeps the
     * container usable for a new view.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Gets the first chance at each successful activity result; menuHelper refers to the same
     * object.
     */
    public AvatarPicker activityResultHandler;
    /** The photo menu (take a photo / choose one) of the photo button: the avatar picker's. */
    public AvatarPicker menuHelper;
    /** The account shown (its service); null until onCreateView has found it. */
    public Service account;

    /**
     * Both this and profileRepository are taken from the app component in onCreateView before the
     * view model is created.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public UserProfileRepository profileRepository;

    /**
     * Both flags copy the profile's consent values in setUserInfo, next to the checked state of
     * their switches.
     */
    public boolean offersAndPromotionsEnabled;
    public boolean newsDigestEnabled;

    /**
     * Null in either this or socialProfiles makes addSocialAccounts show a progress row; an empty
     * collection hides the section.
     */
    public Collection<AuthProvider> socialAccounts;
    /**
     * Keyed by provider id; the profile's displayName becomes the description of that provider's
     * row.
     */
    public Map<String, AuthConfig> socialProfiles;
    public AuthorizationManager billingRepository;
    /**
     * Set by onAccountData and reset in onDestroyView; while null and the service is enabled,
     * showSubscriptionDetails shows a progress row.
     */
    public SubscriptionState subscription;


    /**
     * Implemented by a parent fragment; setUserInfo asks shouldShowDivider when the name row would
     * sit right under the header.
     */
    public interface Callbacks {
        boolean shouldShowDivider();

        void refreshContent();
    }

    /**
     * Only the service id is stored, so onCreateView must find the service again in the data
     * storage. showAvatar switches between the avatar block and the info header; hideToolbar hides
     * the toolbar.
     */
    public static AccountDetailsFragment newInstance(Service service, boolean showAvatar, boolean hideToolbar) {
        Bundle args = new Bundle();
        args.putLong("service_id", service.serviceId);
        args.putBoolean("need_show_avatar", showAvatar);
        args.putBoolean("hide_toolbar", hideToolbar);

        AccountDetailsFragment f = new AccountDetailsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Inflates without attaching and then adds the row itself, returning it so callers can set
     * padding or a click listener. An empty or null description hides the description view.
     */
    public final View addAccountLine(ViewGroup container, String label, String descriptionText) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.account_line, container, false);
        ((TextView)root.findViewById(R.id.label)).setText(label);
        final View descriptionTextView = root.findViewById(R.id.description_text);
        ((TextView)descriptionTextView).setText(descriptionText);
        descriptionTextView.setVisibility(!TextUtils.isEmpty(descriptionText) ? VISIBLE : GONE);

        container.addView(root);
        return root;
    }

    /**
     * Reads service, so service must be non-null here.
     */
    public final SettingsPropertyView addServiceNameLine(ViewGroup container) {
        final SettingsPropertyView settingsPropertyView = new SettingsPropertyView(container.getContext());
        settingsPropertyView.getName().setText(getString(R.string.account_service_name));
        settingsPropertyView.getValue().setText(service.getDisplayName());
        container.addView(settingsPropertyView);
        return settingsPropertyView;
    }

    /**
     * Rebuilds the social accounts list from socialAccounts and socialProfiles, one row per
     * provider.
     */
    public final void addSocialAccounts(View v) {
        ViewGroup container = (ViewGroup) v.findViewById(R.id.social_accounts_container);
        container.removeAllViews();

        // Data not loaded yet: a progress row stands in until the load finishes.
        if (socialAccounts == null || socialProfiles == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.simple_progress, container, true);
            return;
        }

        if (socialAccounts.isEmpty()) {
            hideSocialAccounts();
        } else {
            for (AuthProvider socialAccount: socialAccounts) {
                // A provider with no profile gets a null name, which addAccountLine hides.
                AuthConfig profile = socialProfiles != null ? socialProfiles.get(socialAccount.getId()) : null;
                String name = profile != null ? profile.displayName : null;
                View accountLine = addAccountLine(container, socialAccount.getTitle(), name);
                // Only the horizontal padding is replaced; the row keeps its top and bottom
                // padding.
                int padding = container.getContext().getResources().getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding);
                accountLine.setPadding(padding, accountLine.getPaddingTop(), padding, accountLine.getPaddingBottom());
                OvalButton ovalButton = (OvalButton) accountLine.findViewById(R.id.icon);
                ovalButton.setVisibility(VISIBLE);
                // The icon is shown disabled; the row carries the click listener.
                ovalButton.setEnabled(false);
                // getPriority is used as the image resource and getIconRes as the colour for both
                // fill and border.
                ovalButton.setImageResource(socialAccount.getPriority());
                ovalButton.setColor(getResources().getColor(socialAccount.getIconRes()));
                ovalButton.setBorderColor(getResources().getColor(socialAccount.getIconRes()));
                accountLine.setOnClickListener(new SubscriptionClickListener(this, profile, socialAccount));
            }
        }
    }

    /**
     * All four must hold: a service, not a device account, a network connection and an enabled
     * service. The connection is checked first, even when service is null.
     */
    public final boolean canLoadIssues() {
        boolean connected = NetworkUtils.isConnected();
        return service != null && !service.isDeviceAccount() && connected && service.enabled;
    }

    /**
     * Returns the first fragment of the main router that implements AccountsScreen.Host; null when
     * there is no router or no such fragment.
     */
    public final AccountsScreen.Host findScreenHost() {
        RouterFragment mainRouter = getMainRouter();
        if (mainRouter != null) {
            for (Fragment fragment : mainRouter.getFragments()) {
                if (fragment instanceof AccountsScreen.Host) {
                    return (AccountsScreen.Host) fragment;
                }
            }
        }
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the accounts section each time the screen comes back to the foreground.
        getNavController().selectSection(this, NavBar.HelpSection.ACCOUNTS);
    }

    @Override
    public final void onRefresh() {}

    /**
     * Needs the app-wide feature flag and a synced, online service; dereferences service, so it
     * must be non-null.
     */
    public final boolean supportsSocialAccounts() {
        return AppContainer.getInstance().getAppConfiguration().features.socialAccountsEnabled
                && service.synced && !service.offline;
    }


    /** Opens a page of the linked account (a behaviour profile's params.url) in the app's browser. */
    public final void openUrl(String url) {
        AppContainer.getInstance().getNavigationController().openUrl(getActivity(), url);
    }

    /**
     * Rebuilds the profile rows of the info container. Returns at once when the fragment is not
     * added, since the view and resources may be unavailable.
     */
    @Override
    public final void setUserInfo(UserInfo info) {
        if (!isAdded()) {
            return;
        }
        ViewGroup mainContainer = (ViewGroup) rootView.findViewById(R.id.info_container);
        // Keeps the header at index 0: with five children, index 1 is removed four times, leaving
        // one.
        while (mainContainer.getChildCount() > 1) {
            mainContainer.removeViewAt(1);
        }

        // The service name row comes first, above the name row, only when subscriptions are shown.
        if (showsSubscriptions()) {
            addServiceNameLine(mainContainer);
        }

        if (!TextUtils.isEmpty(info.getName())) {
            final SettingsPropertyView nameProperty = new SettingsPropertyView(mainContainer.getContext());
            nameProperty.getName().setText(getString(R.string.name));
            nameProperty.getValue().setText(info.getName());

            // Only the header is in the container: show the divider when the parent asks for it
            int dividerVisibility = mainContainer.getChildCount() != 1 || (getParentFragment() instanceof Callbacks && ((Callbacks) getParentFragment()).shouldShowDivider()) ? VISIBLE : GONE;
            // With the service name row added the count is 2 and the divider shows; with the
            // header alone it shows only if a Callbacks parent returns true.
            nameProperty.getDivider().setVisibility(dividerVisibility);


            mainContainer.addView(nameProperty);
        }

        // The nickname and email rows are always added, even when their values are empty.
        final SettingsPropertyView nicknameProperty = new SettingsPropertyView(mainContainer.getContext());
        nicknameProperty.getName().setText(getString(R.string.nickname));
        nicknameProperty.getValue().setText(info.nickname);
        mainContainer.addView(nicknameProperty);

        final SettingsPropertyView emailProperty = new SettingsPropertyView(mainContainer.getContext());
        emailProperty.getName().setText(getString(R.string.email_address));
        emailProperty.getValue().setText(info.email);
        mainContainer.addView(emailProperty);


        // The edit action is the last row of the container.
        final SettingsActionView editAction = new SettingsActionView(mainContainer.getContext());
        editAction.getName().setText(getString(R.string.settings_profile_edit));
        editAction.setOnClickListener(new ProfileActionClickListener(this, info, 1));
        mainContainer.addView(editAction);

        // The password row lives in the layout, not in the container, so each call replaces its
        // listener with one using the newest profile.
        rootView.findViewById(R.id.password_action_view)
                .setOnClickListener(v -> showChangePassword(info));


        View emailConsentHeader = rootView.findViewById(R.id.email_consent_header);
        SettingsCheckBoxView newsDigestCheckBox = (SettingsCheckBoxView) rootView.findViewById(R.id.news_digest_switch);
        SettingsCheckBoxView offersAndPromotionsCheckBox = (SettingsCheckBoxView) rootView.findViewById(R.id.offers_and_promotions_switch);


        // The same flag that hides the consent block also makes showsSubscriptions return false.
        boolean consentEnabled = AppContainer.getInstance().getAppConfiguration().consentSettings.enabled;
        emailConsentHeader.setVisibility(consentEnabled ? GONE : VISIBLE);
        newsDigestCheckBox.setVisibility(consentEnabled ? GONE : VISIBLE);
        offersAndPromotionsCheckBox.setVisibility(consentEnabled ? GONE : VISIBLE);

        String newsDigestDescription = getResources().getString(R.string.news_digest_description);
        newsDigestCheckBox.getDescription().setText(newsDigestDescription);
        newsDigestCheckBox.getDescription().setVisibility(VISIBLE);

        // The offers description is a format string that takes the app name as its argument.
        String offersAndPromotionsDescription = String.format(getResources().getString(R.string.offers_and_promotions_description), getResources().getString(R.string.app_name));
        offersAndPromotionsCheckBox.getDescription().setText(offersAndPromotionsDescription);
        offersAndPromotionsCheckBox.getDescription().setVisibility(VISIBLE);

        newsDigestEnabled = info.newsDigest;
        newsDigestCheckBox.getCheckBox().setChecked(info.newsDigest);
        newsDigestCheckBox.setOnClickListener(new ActionClickListener2(this, newsDigestCheckBox, 0));

        offersAndPromotionsEnabled = info.offersAndPromotions;
        offersAndPromotionsCheckBox.getCheckBox().setChecked(info.offersAndPromotions);
        offersAndPromotionsCheckBox.setOnClickListener(new CheckBoxToggleListener(this, offersAndPromotionsCheckBox));
    }

    /** Opens the change-password form for this account, with its profile (which tells what it asks). */
    public final void showChangePassword(UserInfo info) {
        // No dialog is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("preferred_service", service);
        bundle.putParcelable("user_info", info);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(bundle);
        fragment.show(getChildFragmentManager(), "ChangePasswordFragment");
    }

    /** The subscription and the profile of the account have both arrived: both are shown. */
    public final void onAccountData(kotlin.Pair<SubscriptionState, UserInfo> data) {
        subscription = data.getFirst();
        // subscription is stored first because updateContent, through showSubscriptionDetails,
        // reads it.
        setUserInfo(data.getSecond());
        updateContent();
    }

    /** Opens the account's subscriptions ("My subscriptions") on the main router. */
    public final void showSubscriptions() {
        RouterFragment router = getMainRouter();
        // Nothing is pushed without a main router or while finishing.
        if (router != null && !isFinishing()) {
            router.push(new app.ui.support.SubscriptionFragment());
        }
    }

    /** A progress row while the account is activated again (the refresh that follows clears it). */
    public final void showLoading() {
        clearSession();
    }

    @Override
    public final void clearSession() {
        // Appends a progress row without removing existing rows; the next setUserInfo or
        // loadAccountData removes everything after the header.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_progress, (ViewGroup) rootView.findViewById(R.id.info_container), true);
    }


    public final void hideSocialAccounts() {
        rootView.findViewById(R.id.social_accounts_header).setVisibility(GONE);
        rootView.findViewById(R.id.social_accounts_container).setVisibility(GONE);
    }


    public final void unlinkSocialAccount(String id) {
        // The unlink call runs on FeaturedContentRequest.SCHEDULER and the result is delivered on
        // the main thread to Document2 with the id, errors to ErrorStateConsumer; being in
        // disposables, it is cancelled with the view.
        disposables.add(Single.fromCallable(() -> AuthService.unlink(service, id))
                .subscribeOn(FeaturedContentRequest.SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Document2(this, id, 0), new ErrorStateConsumer(this, 0)));
    }

    /**
     * Consent settings take precedence: when enabled the answer is false whatever the flags.
     * Otherwise either flag is enough, e.g. subscriptions off and products on gives true.
     */
    public final boolean showsSubscriptions() {
        AppConfiguration configuration = AppContainer.getInstance().getAppConfiguration();
        if (configuration.consentSettings.enabled) {
            return false;
        }

        return AppContainer.getInstance().getAppConfiguration().features.subscriptionsEnabled
                || configuration.features.productsEnabled;
    }

    /**
     * Picks one of three cases: a loaded subscription, a disabled service, or a progress row while
     * the subscription is still loading.
     */
    public final void showSubscriptionDetails() {
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.subcription_container);
        // Same header-keeping reset as in setUserInfo.
        while (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }


        if (subscription != null) {
            // Only registered users can tap the block to open their subscriptions.
            if (service.isRegisteredUser()) {
                container.setOnClickListener(v -> showSubscriptions());
            }

            addAccountLine(container, subscription.token, getString(R.string.name)) ;

            // An expiry row only when there is an expiry date and the subscription is not
            // lifetime; the pattern comes from date_format_2 with the device locale.
            if (subscription.expiry != null && !subscription.lifetime) {
                String expirationDate = new SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault()).format(subscription.expiry);
                addAccountLine(container, expirationDate, getString(R.string.expiration_date));
            }

            AppConfiguration configuration = AppContainer.getInstance().getAppConfiguration();
            // A credits row only during an active trial below the configured limit: with a limit
            // of 10, 3 credits show and 10 do not.
            if (subscription.isTrialActive && subscription.credits < configuration.credits.creditLimit) {
                addAccountLine(container, String.valueOf(subscription.credits), getString(R.string.remaining_credits));
            }

            View productsContainerHolder = (ViewGroup) rootView.findViewById(R.id.products_container_holder);
            // The products list is filled only when a subscription is present; otherwise its
            // holder keeps the visibility set elsewhere.
            if (products != null && !products.isEmpty()) {
                productsContainerHolder.setVisibility(VISIBLE);
                container = (ViewGroup) rootView.findViewById(R.id.products_container);
                // The products container also keeps its first child as a header.
                while (container.getChildCount() > 1) {
                    container.removeViewAt(1);
                }

                LayoutInflater inflater;
                View itemView;
                for (Product view : products) {

                    inflater = LayoutInflater.from(getContext());
                    itemView = inflater.inflate(R.layout.account_product_line, container, false);
                    ((TextView) itemView.findViewById(R.id.product_name)).setText(view.details.title);
                    // Without a renewal date only the description is shown; with one, the text is
                    // the description, a bar, the auto-renewed string and the date as day, full
                    // month name and year, with a trailing space.
                    if (view.renewalDate == null) {
                        ((TextView) itemView.findViewById(R.id.product_description)).setText(view.details.description);
                    } else {
                        ((TextView) itemView.findViewById(R.id.product_description)).setText(String.format("%s | %s %s ", view.details.description, getString(R.string.auto_renewed),
                                new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(view.renewalDate)));
                    }
                    // Each product row gets its own listener holding that product.
                    itemView.setOnClickListener(new ActionClickListener3(this, view, 0));
                    container.addView(itemView);

                }
            }else {
                productsContainerHolder.setVisibility(GONE);
            }

        } else if (!service.enabled) {
            if (service.isDeviceAccount()) {
                addAccountLine(container, getString(R.string.error_access_account), getString(R.string.error_please_reset_activation))
                        .setOnClickListener(new ViewClickListener2(this, 0));
            } else {
                addAccountLine(container, service.secondaryUrl, getString(R.string.account_name))
                        .setOnClickListener(new MultiClickListener(this, 0));
            }
        } else {
            // Enabled service whose subscription has not arrived yet.
            LayoutInflater.from(getContext()).inflate(R.layout.simple_progress, container, true);
        }
    }

    /**
     * The sign-out and delete rows go to the accounts screen that holds these details (it asks to
     * confirm); null when the details are shown elsewhere.
     */
    public final AccountHeaderView.Listener getAccountListener() {
        // Walks up the whole parent chain, so the nearest ancestor implementing the callbacks is
        // used, not only the direct parent.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof AccountsListFragment.AccountsListCallbacks) {
                final AccountsListFragment.AccountsListCallbacks callbacks = (AccountsListFragment.AccountsListCallbacks) parent;
                // onSignInClick maps to onSettingsRequested and onCreateAccountClick to
                // onPanelChanged.
                return new AccountHeaderView.Listener() {
                    @Override
                    public void onSignInClick() {
                        callbacks.onSettingsRequested();
                    }

                    @Override
                    public void onCreateAccountClick() {
                        callbacks.onPanelChanged();
                    }
                };
            }
        }
        return null;
    }

    /** Signs in with the provider to link it to this account; the account's data loads again after. */
    public final void connectProvider(View v, AuthProvider provider, String title, String url) {
        io.reactivex.disposables.Disposable disposable = provider.connect(getActivity(), account, true, null, new LoginCallback(this));
        // A provider may return no disposable; only a real one is tracked for cancelling.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** The request running for the account screen (a provider unlink), null when none. */
    public io.reactivex.disposables.Disposable pendingRequest;

    /** Loads the account's data again, the linked social accounts included. */
    public final void refreshData() {
        // Clearing socialAccounts makes addSocialAccounts show a progress row until the new list
        // arrives.
        socialAccounts = null;
        loadAccountData();
    }

    /** Opens the linked account's own management page (the "Manage" item of its menu). */
    public final void onReconnect(String url) {
        // A null url or a detached fragment does nothing; otherwise the system picks the app that
        // opens the url.
        if (url != null && getActivity() != null) {
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        }
    }

    /**
     * Item id 2 is the manage item, added only when name is non-null; id 1 is unlink. The listener
     * gets the provider and name to act on the chosen id.
     */
    public final void showSocialAccountMenu(View v, AuthProvider socialAccount, String accountListName, String name) {
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(getActivity(), v);

        if (name != null) {
            menu.getMenu().add(0, 2, 0, accountListName);
        }
        menu.getMenu().add(0, 1, 0, R.string.unlink);
        menu.show();
        menu.setOnMenuItemClickListener(new PurchaseAcknowledgeListener(this, socialAccount, name));
    }


    /**
     * Uses clientId as the image url; an empty one leaves the avatar as it is.
     */
    public final void loadServiceImage(Service service) {
        if (!TextUtils.isEmpty(service.clientId)) {
            String url = service.clientId;
            // The size parameters join an existing query with '&', otherwise start one with '?'.
            final char separator = url.contains("?") ? '&' : '?';
            // %2$s is used twice, so width and height match: with density 2.0, 160 * 2.0 gives
            // "?width=320&height=320".
            url = String.format("%1$s" + separator + "width=%2$s&height=%2$s", url, (int) (160 * DeviceUtils.density));
            com.bumptech.glide.Glide.with(avatarView).load(url).circleCrop().into(avatarView);
        }
    }


    public final void updateToolbarVisibility() {
        if (toolbar != null) {
            // Missing argument means the toolbar is shown.
            boolean hideToolbar = getArgs().getBoolean("hide_toolbar", false);
            toolbar.setVisibility(hideToolbar ? GONE : VISIBLE);
        }
    }

    @Override
    public final void reload() {

    }

    @Override
    public final ImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public final Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * Refreshes the avatar, the subscription block and the social section from the current fields;
     * does nothing before the view exists or while finishing.
     */
    public final synchronized void updateContent() {
        if (isFinishing() || rootView == null) {
            return;
        }

        // A local copy so the checks and calls below all see the same service.
        Service service = this.service;
        if (service == null) {
            return;
        }

        loadServiceImage(service);

        if (showsSubscriptions()) {
            showSubscriptionDetails();
        }

        // supportsSocialAccounts already covers synced and offline; device accounts are also
        // excluded here.
        if (!supportsSocialAccounts() || !service.synced || service.isDeviceAccount() || service.offline) {
            hideSocialAccounts();
        } else {
            addSocialAccounts(rootView);
        }
    }

    /**
     * Starts the loads for this service when online; offline, it hides the blocks that need the
     * network.
     */
    public final void loadAccountData() {

        if (NetworkUtils.isConnected()) {
            if (showsSubscriptions()) {
                // zip waits for both the subscription and the profile, then pairs them; an error
                // in either goes to the logging consumer and onAccountData is not called.
                disposables.add(Single.zip(SubscriptionApi.observeSubscription(service), profileRepository.loadProfile(service, true, true), ServiceFilterFactory.PAIR_INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAccountData, AccountDetailsErrorConsumer.LOGGING_INSTANCE));

                // The catalog task runs on the background scheduler and its result goes to
                // ActionDispatcher on the main thread.
                disposables.add(new SingleFromCallable<>(new CatalogTask(service, 1))
                        .subscribeOn(FeaturedContentRequest.SCHEDULER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionDispatcher(this, 0), ThrowableConsumer.ACCOUNT_DETAILS_INSTANCE));
            }

            if (supportsSocialAccounts()) {

                // Providers are read now: every provider when consent settings are on, else the
                // default set. The linked profiles come from "profile/ExternalSystems" mapped by
                // ActionMapper.PROVIDER_MAP; a failure there is turned into a value by
                // ListResponseMapper.MAP_EMPTY, so the zip still emits.
                disposables.add(Single.zip(Single.just((AppContainer.getInstance().getAppConfiguration().consentSettings.enabled
                                ? AppContainer.getInstance().getClientConfigRepository().getAllProviders()
                                : AppContainer.getInstance().getClientConfigRepository().getProviders())),
                        new SingleOnErrorReturn<>(new SingleMap<>(new ApiRequest(ServiceLocator.locate(), "profile/ExternalSystems").toSingle(), ActionMapper.PROVIDER_MAP), ListResponseMapper.MAP_EMPTY, null),
                        MessagingFactory.PAIR_INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BookListConsumer(this, 0), new FragmentResultConsumer(this, 0)));
            }

        } else {
            // Offline: nothing is requested, and the social and subscription blocks are hidden.
            hideSocialAccounts();
            rootView.findViewById(R.id.subcription_container_holder).setVisibility(GONE);
        }

        // The presenter loads issues when allowed; otherwise the info container is reset to its
        // header plus a service name row without a divider.
        if (canLoadIssues()) {
            controller.loadIssues(false);
        } else {
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.info_container);
            while (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }

            SettingsPropertyView settingsPropertyView = addServiceNameLine(container);
            settingsPropertyView.getDivider().setVisibility(GONE);
        }
    }

    @Override
    public final String getTitle() {
        // primaryUrl is preferred over the display name; device accounts always read as
        // unregistered, and no service gives null.
        String title = service != null ? (TextUtils.isEmpty(service.primaryUrl) ? service.getDisplayName() : service.primaryUrl) : null;
        if (service != null && service.isDeviceAccount()) {
            title = getString(R.string.unregistered);
        }
        return title;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored; the avatar picker handles its own request codes
        // first.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (activityResultHandler.onActivityResult(requestCode, data)) {
            return;
        }

        // Request 2000 reloads the account data; 20002 reloads issues with true, only when issues
        // can be loaded.
        if (requestCode == 2000) {
            loadAccountData();

        } else if (requestCode == 20002  && canLoadIssues()) {
            controller.loadIssues(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component must be the Dagger implementation; the factory has to exist before the
        // view model is created.
        DaggerAppComponent appComponent = (DaggerAppComponent) Component.ComponentHolder.component;

        profileRepository = appComponent.userProfileRepositoryProvider.get();
        billingRepository = appComponent.authorizationManagerProvider.get();
        viewModelFactory = appComponent.viewModelFactoryProvider.get();

        accountViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ProfileViewModel.class);
        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        accountViewModel.state.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 0));

        rootView = inflater.inflate(R.layout.account_details, container, false);

        service = AppContainer.getInstance().getDataStorage().find(getArgs().getLong("service_id"));
        // account is the same service, used when linking a provider.
        account = service;
        // Without a service the rest of the setup is skipped, so controller, toolbar and the
        // picker stay null.
        if (service == null) {
            return new View(getContext(), null);
        }

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 0));
        updateToolbarVisibility();


        activityResultHandler = new AvatarPicker(this, profileRepository, service, getActivity());
        menuHelper = activityResultHandler;

        // The presenter loads issues for this service and reports back through this fragment.
        controller = new InfoPresenter(service, this, null);

        // The avatar block and the info header show opposite states; the null check allows a
        // layout without an info header.
        final boolean showAvatar = getArgs().getBoolean("need_show_avatar");
        rootView.findViewById(R.id.avatar_container).setVisibility(showAvatar ? VISIBLE : GONE);
        View accountsInfo = rootView.findViewById(R.id.info_header);
        if (accountsInfo != null) {
            accountsInfo.setVisibility(showAvatar ? GONE : VISIBLE);
        }
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);

        ((SettingsActionView) rootView.findViewById(R.id.sign_out_action_view)).getName().setText(getString(service != null && service.isDeviceAccount() ? R.string.reset_activation : R.string.sign_out));

        View deleteBlock = rootView.findViewById(R.id.delete_account_block);
        TextView deleteActionName = ((SettingsActionView) rootView.findViewById(R.id.delete_account_action_view)).getName();
        deleteActionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        deleteActionName.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_light_8));

        Objects.requireNonNull(accountViewModel);
        AppConfiguration.Features features = AppContainer.getInstance().getAppConfiguration().features;
        // Delete shows only when deletion is enabled and not disallowed, hidden or locked, for a
        // synced non-device account while online; this is decided once, when the view is created.
        if (features.accountDeletionEnabled && !features.accountDeletionDisallowed && !features.accountDeletionHidden
                && !features.accountDeletionLocked && service != null && service.synced && !service.isDeviceAccount()
                && NetworkUtils.isConnected()) {
            deleteBlock.setVisibility(VISIBLE);
        } else {
            deleteBlock.setVisibility(GONE);
        }

        // The listener is set even when the block is hidden.
        deleteBlock.setOnClickListener(new ToolbarClickListener2(this, 0));

        // Device accounts and offline use get no photo button or password row; otherwise both the
        // avatar and the photo button open the picker.
        if (service == null || service.isDeviceAccount() || !NetworkUtils.isConnected()) {
            rootView.findViewById(R.id.btn_take_photo).setVisibility(GONE);
            rootView.findViewById(R.id.password_block).setVisibility(GONE);
        } else {
            avatarView.setOnClickListener(new ClickActionListener(this, 0));
            rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new MultiActionClickListener(this, 0));
        }

        rootView.findViewById(R.id.sign_out_block).setOnClickListener(new ToolbarActionListener(this, 0));

        // The config can hide the password row on its own, even when the check above left it
        // visible.
        if (!AppContainer.getInstance().getAppConfiguration().accountSettings.passwordEnabled) {
            rootView.findViewById(R.id.password_block).setVisibility(GONE);
        }

        // Shown unless the config hides it.
        rootView.findViewById(R.id.ixnotor_block).setVisibility(AppContainer
                .getInstance().getAppConfiguration().accountSettings.ixnotorHidden ? GONE : VISIBLE);
        rootView.findViewById(R.id.ixnotor_action_view)
                .setOnClickListener(new ClickHandler(this, 0));

        rootView.findViewById(R.id.device_management_action_view)
                .setOnClickListener(new RouterClickListener(this, 0));

        // The offline row appears for an offline service that is opted out or available offline;
        // the switch is on when the service is not opted out.
        if (service.offline && (service.isOptOut() || AppContainer.getInstance().getReaderSettings()
                .isAvailableOffline(service))) {
            rootView.findViewById(R.id.offline_block).setVisibility(VISIBLE);
            SettingsCheckBoxView checkBoxView = (SettingsCheckBoxView) rootView.findViewById(R.id.offline_row);
            SwitchCompat checkBox = checkBoxView.getCheckBox();
            checkBox.setChecked(!service.isOptOut());
            checkBoxView.setOnClickListener(new ViewClickListener(this, checkBox, 0));
        }


        // Both holders follow showsSubscriptions; loadAccountData may still hide the subscription
        // holder when offline.
        int subscriptionContainerVisibility = showsSubscriptions() ? VISIBLE : GONE;
        rootView.findViewById(R.id.subcription_container_holder).setVisibility(subscriptionContainerVisibility);
        rootView.findViewById(R.id.products_container_holder).setVisibility(subscriptionContainerVisibility);

        // updateContent first shows the current fields (mostly progress rows), then
        // loadAccountData starts the requests that fill them.
        updateContent();
        loadAccountData();

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Stops the presenter and all requests, and forgets the subscription so a recreated view
        // shows progress until it loads again.
        super.onDestroyView();
        if (controller != null) {
            controller.dispose();
        }
        disposables.clear();
        subscription = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Disposes the presenter again on detach, in case the view was not destroyed first.
        if (controller != null) {
            controller.dispose();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
