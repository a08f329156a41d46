package com.evsanor.pressreader.android.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.navigation.BackStackListener;
import app.ui4.BaseFragment3;

import kotlin.jvm.functions.Function1;

/**
 * The navigation container: a fragment whose child fragments form a stack. Each opened fragment is
 * added on top of the previous one (which is hidden) as one back-stack entry of the child fragment
 * manager, so back pops it. The open methods take the fragment and up to two options, each of which
 * may be a transition (a function applied to the transaction), a tag or an arguments Bundle.
 */
public class RouterFragment extends BaseFragment3 {

    public enum NavigationMode {
        DEFAULT
    }

    private final List<BackStackListener> fragmentListeners = new ArrayList<>();
    private Object host;
    private final FragmentManager.OnBackStackChangedListener backStackChangedListener = this::notifyFragmentListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.router_container);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * A router inside another one (the Catalog tab's local store): Main hands the system Back to the
     * activity while its own router holds one screen, so this takes it while this router is shown
     * (not hidden under another screen of the outer router) and holds more than its first screen.
     */
    private final OnBackPressedCallback nestedBack = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            handleBack();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
        if (getParentFragment() instanceof RouterFragment) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, nestedBack);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        nestedBack.setEnabled(!hidden && getChildFragmentManager().getBackStackEntryCount() > 1);
    }

    @Override
    public void onDestroy() {
        getChildFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        super.onDestroy();
    }

    // ---- opening -------------------------------------------------------------------------------

    /** Puts the fragment on top of the stack. */
    public void push(Fragment fragment, Object option, Object option2) {
        FragmentManager fm = getChildFragmentManager();
        settle(fm);
        Fragment top = getTopFragment();
        String tag = option instanceof String ? (String) option : option2 instanceof String ? (String) option2 : null;
        for (Object o : new Object[]{option, option2}) {
            if (o instanceof Bundle && !fragment.isStateSaved()) {
                fragment.setArguments((Bundle) o);
            }
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Object o : new Object[]{option, option2}) {
            if (o instanceof Function1) {
                ((Function1<Object, ?>) o).invoke(transaction);
            }
        }
        if (top != null && top != fragment) {
            transaction.hide(top);
        }
        transaction.add(R.id.router_container, fragment, tag);
        transaction.addToBackStack(tag);
        if (fm.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public void push(Fragment fragment) {
        push(fragment, null, null);
    }

    public void pushFragment(Fragment fragment) {
        push(fragment, null, null);
    }

    public void pushFragment(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void add(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void addFragment(Fragment fragment) {
        push(fragment, null, null);
    }

    public void addFragment(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void addFragment(Fragment fragment, Object option, Function1<? super FragmentTransaction, kotlin.Unit> transition) {
        push(fragment, option, transition);
    }

    public void show(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void showFragment(Fragment fragment) {
        push(fragment, null, null);
    }

    public void showFragment(Fragment fragment, Object option) {
        push(fragment, option, null);
    }

    public void showFragment(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void openFragment(Fragment fragment) {
        push(fragment, null, null);
    }

    public void openFragment(Fragment fragment, Object option) {
        push(fragment, option, null);
    }

    public void openFragment(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    public void navigateTo(Fragment fragment, Object option, Object option2) {
        push(fragment, option, option2);
    }

    /**
     * Empties the stack and puts the fragment alone on it. A screen popped here while its own
     * animation had not started yet (pushed in the same pass) stays among the container's
     * disappearing views with no animation to end it, drawn over the new screen: they are dropped.
     */
    public void replace(Fragment fragment, Object option, Object option2) {
        clear();
        push(fragment, option, option2);
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).clearDisappearingChildren();
        }
    }

    public void setRoot(Fragment fragment) {
        replace(fragment, null, null);
    }

    public boolean hasRoot() {
        return getBackStackSize() > 0;
    }

    public boolean hasFragments() {
        return hasRoot();
    }

    /** Runs the queued transactions so the stack is current; not possible while they are running. */
    private static void settle(FragmentManager fm) {
        try {
            if (!fm.isStateSaved() && !fm.isDestroyed()) {
                fm.executePendingTransactions();
            }
        } catch (IllegalStateException running) {
            // Called from within a transaction: the stack is read as it stands.
        }
    }

    // Kotlin-style default-argument forms: bit 2 of mask drops the first option, bit 4 the second.

    private static Object opt(Object value, int mask, int bit) {
        return (mask & bit) != 0 ? null : value;
    }

    public static void push(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        router.push(fragment, opt(option, mask, 2), opt(option2, mask, 4));
    }

    public static void push$default(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void pushFragment(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void showFragment(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void add$default(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void openFragment$default(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void navigateTo$default(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        push(router, fragment, option, option2, mask, marker);
    }

    public static void replace$default(RouterFragment router, Fragment fragment, Object option, Object option2, int mask, Object marker) {
        router.replace(fragment, opt(option, mask, 2), opt(option2, mask, 4));
    }

    // ---- going back ----------------------------------------------------------------------------

    /**
     * Lets the top fragment handle back first, then pops it. False when the stack is empty; a router
     * shown inside another router keeps its first screen and, holding only that, has the outer one
     * close it (as CategoryFragment's back does).
     */
    @Override
    public boolean handleBack() {
        settle(getChildFragmentManager());
        BaseFragment3 top = getTopBaseFragment();
        if (top != null && top.handleBack()) {
            return true;
        }
        if (getParentFragment() instanceof RouterFragment) {
            return popOwnStack(1) || ((RouterFragment) getParentFragment()).navigateBack();
        }
        return popOwnStack(0);
    }

    /** Closes this router's top screen without asking it (the screen's own back calls this on its router). */
    public boolean navigateBack() {
        settle(getChildFragmentManager());
        return popOwnStack(0);
    }

    private boolean popOwnStack(int keep) {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > keep && !fm.isStateSaved()) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    public void popBackStack() {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    /** Takes the top screen off, so that it can be opened again rebuilt (the reader's article details after a configuration change). */
    public void retain() {
        popTop();
    }

    public void popTop() {
        popBackStack();
    }

    /** Pops everything above the first fragment. */
    public void popToRoot() {
        FragmentManager fm = getChildFragmentManager();
        settle(fm);
        if (fm.getBackStackEntryCount() > 1 && !fm.isStateSaved()) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
    }

    /** Pops every fragment, the first included. */
    public void clear() {
        FragmentManager fm = getChildFragmentManager();
        settle(fm);
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void popAll() {
        clear();
    }

    public void removeAll() {
        clear();
    }

    public void clearBackStack() {
        clear();
    }

    public void clearStack() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void close() {
        clear();
    }

    /** Closed at once: the reader refreshes its panels right after. */
    public void closeFlow() {
        clear();
        settle(getChildFragmentManager());
    }

    /** Takes the fragment off the stack, with every fragment opened above it. */
    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        settle(fm);
        int index = getFragments().indexOf(fragment);
        if (index < 0 || index >= fm.getBackStackEntryCount() || fm.isStateSaved()) {
            return;
        }
        fm.popBackStack(fm.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Rebuilds the top fragment's view. */
    public void reload() {
        Fragment top = getTopFragment();
        FragmentManager fm = getChildFragmentManager();
        if (top != null && !fm.isStateSaved()) {
            fm.beginTransaction().detach(top).commit();
            fm.beginTransaction().attach(top).commit();
        }
    }

    public void executePendingTransactions() {
        getChildFragmentManager().executePendingTransactions();
    }

    // ---- the stack -----------------------------------------------------------------------------

    /** The stacked fragments, bottom first. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (!isAdded()) {
            return fragments;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.router_container) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    public List<Fragment> fragments() {
        return getFragments();
    }

    public List<Fragment> getBackStack() {
        return getFragments();
    }

    public List<Fragment> getBackStackFragments() {
        return getFragments();
    }

    public List<Fragment> fragmentStack() {
        return getFragments();
    }

    public List<Fragment> getFragmentStack() {
        return getFragments();
    }

    public int getBackStackSize() {
        return getFragments().size();
    }

    public int backStackSize() {
        return getBackStackSize();
    }

    public int stackSize() {
        return getBackStackSize();
    }

    public int getBackStackCount() {
        return getBackStackSize();
    }

    public int getFragmentCount() {
        return getBackStackSize();
    }

    public Fragment getTopFragment() {
        List<Fragment> fragments = getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Override
    public BaseFragment3 getTopBaseFragment() {
        Fragment top = getTopFragment();
        return top instanceof BaseFragment3 ? (BaseFragment3) top : null;
    }

    /** True while a fragment is open in this router. */
    public boolean isFlowActive() {
        return getBackStackSize() > 0;
    }

    /** True when fragments can be opened now. */
    public boolean isReady() {
        return isAdded() && getView() != null && !isStateSaved();
    }

    // ---- listeners -----------------------------------------------------------------------------

    public void registerLifecycleCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        getChildFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }

    public void registerFragmentLifecycleCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        registerLifecycleCallbacks(callbacks);
    }

    public void addLifecycleCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        registerLifecycleCallbacks(callbacks);
    }

    public void removeLifecycleCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
    }

    /** The listener hears of each change of the stack, with the fragment then on top. */
    public void registerFragmentListener(BackStackListener listener) {
        fragmentListeners.add(listener);
    }

    public void unregisterFragmentListener(BackStackListener listener) {
        fragmentListeners.remove(listener);
    }

    public void addFragmentCallback(BackStackListener listener) {
        registerFragmentListener(listener);
    }

    public void removeFragmentCallback(BackStackListener listener) {
        unregisterFragmentListener(listener);
    }

    /** A screen's listener on this (dialog) router: it hears each change of the stack. */
    public void addDialogListener(app.dialogs.DialogListenerHolder holder) {
        registerFragmentListener(holder.bind(getContext()));
    }

    public void removeDialogListener(app.dialogs.DialogListenerHolder holder) {
        unregisterFragmentListener(holder.listener);
    }

    /** Closes every screen open in this router (the dialogs above the main screen). */
    public void dismissAll() {
        clear();
    }

    /** The popup or window that shows this router, when it is not shown in the activity's layout. */
    public Object getPopupHost() {
        return host;
    }

    /** Shows a dialog fragment over this router (a dialog that will host it), any other fragment on top of it. */
    public void attach(Fragment fragment) {
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).show(getChildFragmentManager(), fragment.getClass().getName());
        } else {
            addFragment(fragment);
        }
    }

    public void attachHost(Object host) {
        this.host = host;
    }

    public void detachHost(Object host) {
        this.host = null;
    }

    private void notifyFragmentListeners() {
        nestedBack.setEnabled(!isHidden() && getChildFragmentManager().getBackStackEntryCount() > 1);
        Fragment top = getTopFragment();
        if (top == null) {
            return;
        }
        for (BackStackListener listener : new ArrayList<>(fragmentListeners)) {
            if (listener.getOnFragmentChanged() != null) {
                listener.getOnFragmentChanged().invoke(getChildFragmentManager(), top);
            }
        }
    }
}
