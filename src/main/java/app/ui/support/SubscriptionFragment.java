/*
 * Builds the subscription screen as a fragment whose view binding comes from BindingInflater.
 * onBindingCreated pulls the view model factory, analytics service and configuration from the app
 * component, obtains the SubscriptionViewModel and attaches five observers to its live data, tied
 * to the view's lifecycle. Helper methods build property rows for dates and text values, size
 * blocks, and set switch states without animation. The toolbarHidden flag can be set before or
 * after the view exists, because both setToolbarHidden and onBindingCreated apply it.
 * settingsSwitches is emptied in onDestroyView.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.callbacks3.ClickActionHandler;
import config.AppConfiguration;
import app.di4.DaggerAppComponent;
import app.core2.Component;
import app.databinding.SubscriptionBinding;
import device.DeviceUtils;
import app.subscription2.SubscriptionViewModel;
import app.tracking.AnalyticsService;
import app.ui3.MainActionClickListener;
import app.ui4.BaseFragment;
import app.util.ViewBindingKt;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class SubscriptionFragment extends BaseFragment<SubscriptionBinding> {
    public AppConfiguration appConfiguration;
    public AnalyticsService analytics;
    /**
     * Defaults to false, so the toolbar shows unless setToolbarHidden was called first;
     * onBindingCreated and setToolbarHidden both read it.
     */
    public boolean toolbarHidden;
    public ViewModelProvider.Factory viewModelFactory;
    public SubscriptionViewModel viewModel;
    /**
     * Holds switch views by string key; onDestroyView clears it so no entry outlives the view
     * hierarchy it belongs to.
     */
    public HashMap<String, SettingsSwitchView> settingsSwitches = new HashMap<>();
    public final boolean backEnabled = true;

    public SubscriptionFragment() {
        super(null);
    }

    @Override
    public final Function3<LayoutInflater, ViewGroup, Boolean, SubscriptionBinding> getBindingInflater() {
        // One shared stateless instance serves every inflation.
        return BindingInflater.INSTANCE;
    }

    @Override
    public final void onBindingCreated(SubscriptionBinding binding) {
        // analytics was already set in onAttach and is assigned again here from the same provider.
        DaggerAppComponent component = (DaggerAppComponent) Component.INSTANCE.getComponent();
        viewModelFactory = component.commandProvider.get();
        analytics = component.eventSourceProvider.get();
        appConfiguration = component.authProvider.get();

        // The provider is keyed on the fragment's view model store, so the same view model
        // survives view re-creation; observers bound to the view lifecycle owner are dropped when
        // the view is destroyed, so re-running this method does not stack duplicates.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), viewModelFactory);
        viewModel = viewModelProvider.get(SubscriptionViewModel.class);

        viewModel.dialogLiveData.observe(getViewLifecycleOwner(), new DialogObserver(this, 0));
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), new LoadingObserver(this, 0));
        viewModel.bundleSubscriptionsLiveData.observe(getViewLifecycleOwner(), new BundleSubscriptionsObserver(this, 0));
        viewModel.bundlesLiveData.observe(getViewLifecycleOwner(), new BundlesObserver(this));
        viewModel.serviceAvailableLiveData.observe(getViewLifecycleOwner(), new ServiceAvailableObserver(this, 0));

        View toolbar = ((SubscriptionBinding)getBinding()).toolbar;
        // Applies a flag that setToolbarHidden may have stored before the view existed.
        toolbar.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
        View.OnClickListener onClick = new ClickActionHandler(this, 1);
        ((SubscriptionBinding)getBinding()).toolbar.setNavigationOnClickListener(onClick);

        ((SubscriptionBinding) binding).dataStatusView.getButton().setOnClickListener(new MainActionClickListener(this, 1));
    }

    /**
     * autoRenewing wins: (true, true) yields the unlimited subtitle, (false, true) the trial
     * subtitle, and (false, false) returns null.
     */
    public final String getSubscriptionSubtitle(boolean autoRenewing, boolean state) {
        if (autoRenewing) {
            return getString(R.string.subscription_unlimited_subtitle);
        } else if (state) {
            return getString(R.string.subscription_trial_subtitle);
        }
        return null;
    }

    /**
     * The header depends only on expires, and the value uses the pattern "dd MMMM yyyy" in the
     * default locale, so day 5 prints as "05" followed by the full month name and a four-digit
     * year.
     */
    public final SettingsPropertyView createDateProperty(Date date, boolean expires, Context context) {
        int name;

        if (expires) {
            name = R.string.subscription_expires_header;
        } else {
            name = R.string.subscription_billing_date_header;
        }

        SettingsPropertyView propertyView = new SettingsPropertyView(context);
        propertyView.getName().setText(name);

        // A new formatter per call picks up whatever default locale is current at that moment.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        propertyView.getValue().setText(dateFormat.format(date));

        return propertyView;
    }

    public final SettingsPropertyView createValueProperty(String name, String value, Context context) {
        SettingsPropertyView propertyView = new SettingsPropertyView(context);

        View pv = propertyView.getPropertyView();
        // This relies on the property view already having layout params; the fixed row height
        // becomes content height so two-line names fit.
        pv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 16 is scaled by screen density and truncated to an int; at density 1.5 this gives 24 px
        // of top and bottom padding.
        int paddingHeight = (int) (16 * DeviceUtils.density);
        pv.setPadding(pv.getPaddingLeft(), paddingHeight, pv.getPaddingRight(), paddingHeight);

        propertyView.getName().setText(name);
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled
        // twice.
        propertyView.getName().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.settings_property_big_name_size));
        propertyView.getName().setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        propertyView.getName().setMaxLines(2);

        propertyView.getValue().setText(value);
        // Only null hides the value text; an empty string still leaves the view visible.
        propertyView.getValue().setVisibility(value == null ? View.GONE : View.VISIBLE);

        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        propertyView.getDivider().setVisibility(View.INVISIBLE);

        return propertyView;
    }

    public final void setToolbarHidden(boolean hidden) {
        this.toolbarHidden = hidden;
        // Before the view exists only the flag is kept: onBindingCreated applies it.
        if (getView() == null) {
            return;
        }

        View toolbar = ((SubscriptionBinding)getBinding()).toolbar;
        toolbar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Any existing layout params are replaced with new LinearLayout params, so the view is meant
     * to sit in a LinearLayout, spanning its width with a bottom margin from resources.
     */
    public final void applyBottomMargin(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = view.getResources().getDimensionPixelOffset(R.dimen.settings_block_bottom_margin);
        view.setLayoutParams(params);
    }

    /**
     * A null window token means the switch is not attached yet, so the state is deferred to
     * SwitchAttachListener. Otherwise it changes only when different, and
     * jumpDrawablesToCurrentState skips the thumb animation.
     */
    public final void setSwitchCheckedWhenAttached(SwitchCompat view, boolean checked) {
        if (view.getWindowToken() == null) {
            // Each call made while detached adds its own listener; every one removes itself on the
            // first attach.
            view.addOnAttachStateChangeListener(new SwitchAttachListener(view, this, checked));
        } else {
            if (view.isChecked() != checked) {
                view.setChecked(checked);
                view.jumpDrawablesToCurrentState();
            }
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The view's bindings come later (onBindingCreated): the tracker is needed now.
        analytics = ((DaggerAppComponent) Component.INSTANCE.getComponent()).eventSourceProvider.get();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The screen is tracked only when the fragment has a host activity.
            analytics.trackScreen(activity);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        settingsSwitches.clear();
    }

    @Override
    public final boolean isBackEnabled() {
        return backEnabled;
    }

    public final AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    /**
     * Empty strings and strings not starting with a lowercase letter come back unchanged. Title
     * case is used when it differs from upper case; otherwise the first character is upper-cased
     * as a String in the default locale, which can lengthen it. "hello" becomes "Hello", and a
     * leading "ß" becomes "SS".
     */
    public final String capitalizeFirst(String str) {
        return str.length() > 0 && Character.isLowerCase(str.charAt(0))
                ? new StringBuilder()
                .append(Character.toTitleCase(str.charAt(0)) != Character.toUpperCase(str.charAt(0))
                        ? Character.toTitleCase(str.charAt(0))
                        : String.valueOf(str.charAt(0)).toUpperCase(Locale.getDefault()))
                .append(str.substring(1))
                .toString()
                : str;
    }

    /**
     * Applies the checked state without animation once the switch gets attached to a window.
     */
    public static final class SwitchAttachListener implements View.OnAttachStateChangeListener {
        /**
         * The switch, owning fragment and wanted state are captured when the call is deferred.
         */
        public final SwitchCompat compat;
        public final SubscriptionFragment fragment;
        public final boolean checked;

        public SwitchAttachListener(SwitchCompat compat, SubscriptionFragment fragment, boolean checked) {
            this.compat = compat;
            this.fragment = fragment;
            this.checked = checked;
        }

        @Override
        public final void onViewAttachedToWindow(@NonNull View v) {
            // Removing itself first makes the state apply once, even if the switch is later
            // detached and attached again.
            compat.removeOnAttachStateChangeListener(this);
            if (compat.isChecked() != checked) {
                compat.setChecked(checked);
                compat.jumpDrawablesToCurrentState();
            }
        }

        @Override
        public final void onViewDetachedFromWindow(@NonNull View v) {

        }
    }

    /**
     * Inflates the layout and binds its views, failing with the name of the first missing view.
     */
    public static final class BindingInflater extends FunctionReferenceImpl implements Function3 {
        public static final BindingInflater INSTANCE = new BindingInflater();

        public BindingInflater() {
            // Describes the referenced inflate function, with arity three, for Kotlin's
            // function-reference machinery.
            super(3, SubscriptionBinding.class, "inflate",
                    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/evsanor/pressreader/android/accounts/databinding/MySubscriptionsBinding;", 0);
        }

        @Override
        public final Object invoke(Object p0, Object p1, Object p2) {
            // Unboxes the generic arguments and forwards to the typed overload.
            return invoke((LayoutInflater) p0, (ViewGroup) p1, ((Boolean) p2).booleanValue());
        }

        public final SubscriptionBinding invoke(LayoutInflater p0, ViewGroup p1, boolean p2) {
            // Inflating with attachToParent false still takes layout params from p1, while p2
            // alone decides whether the view is added; p1 must be non-null when p2 is true.
            View v = p0.inflate(R.layout.my_subscriptions, p1, false);
            if (p2)
                p1.addView(v);

            // id always names the view currently being looked up, so a failure reports the first
            // missing one: if only the toolbar is absent, the message names R.id.toolbar.
            // collections_list is required but is not kept in the binding.
            int id = R.id.collections_list;
            if ((NestedScrollView) ViewBindingKt.findView(v, R.id.collections_list) != null) {
                id = R.id.data_container;
                LinearLayout dataContainer = (LinearLayout) ViewBindingKt.findView(v, R.id.data_container);
                if (dataContainer != null) {
                    id = R.id.data_status_view;
                    LoadingStatusView dataStatusView = (LoadingStatusView) ViewBindingKt.findView(v, R.id.data_status_view);
                    if (dataStatusView != null) {
                        id = R.id.no_subscriptions_text;
                        TextView noSubscriptionsText = (TextView) ViewBindingKt.findView(v, R.id.no_subscriptions_text);
                        if (noSubscriptionsText != null) {
                            id = R.id.sign_in_action_view;
                            SettingsActionView signInActionView = (SettingsActionView) ViewBindingKt.findView(v, R.id.sign_in_action_view);
                            if (signInActionView != null) {
                                id = R.id.sign_in_block;
                                SettingsBlockView signInBlock = (SettingsBlockView) ViewBindingKt.findView(v, R.id.sign_in_block);
                                if (signInBlock != null) {
                                    id = R.id.subscription_list_layout;
                                    LinearLayout subscriptionListLayout = (LinearLayout) ViewBindingKt.findView(v, R.id.subscription_list_layout);
                                    if (subscriptionListLayout != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindingKt.findView(v, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The layout's root is expected to be a
                                            // CoordinatorLayout.
                                            return new SubscriptionBinding((CoordinatorLayout) v,
                                                    dataContainer,
                                                    dataStatusView,
                                                    noSubscriptionsText,
                                                    signInActionView,
                                                    signInBlock,
                                                    subscriptionListLayout,
                                                    toolbar
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The resource name, not the numeric id, goes into the exception message.
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

        }
    }
}
