package app.ui4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.callbacks3.BaseActivity;
import app.di2.AppContainer;
import ui.transitions.FragmentFactory;
import io.reactivex.disposables.CompositeDisposable;
import ui.transitions.NavBar;
import ui.transitions.RouterHost;

/**
 * Base of the app's screens. A screen lives in a RouterFragment's stack (or shows as a dialog), finds
 * its routers through its parents and the activity, and hands its result to its target when it
 * finishes. Added with a container it behaves as a plain fragment.
 */
public class BaseFragment3 extends DialogFragment {
    private Bundle fallbackArgs;
    private BaseFragment3 targetBaseFragment;
    private ControllerResultListener customTargetController;
    private ProgressDialog progressDialog;
    /** Subscriptions the screen makes for its views; cleared when its view goes. */
    protected final CompositeDisposable subscription = new CompositeDisposable();

    public BaseFragment3() {
    }

    public BaseFragment3(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        subscription.clear();
        hideProgressDialog();
        super.onDestroyView();
    }

    /** The arguments, never null: an empty bundle when none were given. */
    public Bundle getArgs() {
        Bundle args = getArguments();
        if (args != null) {
            return args;
        }
        if (fallbackArgs == null) {
            fallbackArgs = new Bundle();
        }
        return fallbackArgs;
    }

    /** The request code given under "requestForResult", -1 when no result is wanted. */
    public int getRequestCode() {
        return getArgs().getInt("requestForResult", -1);
    }

    public BaseFragment3 getTargetBaseFragment() {
        return targetBaseFragment;
    }

    public void setTargetBaseFragment(BaseFragment3 target) {
        this.targetBaseFragment = target;
    }

    public void setCustomTargetController(ControllerResultListener listener) {
        this.customTargetController = listener;
    }

    /** The nearest router holding this fragment. */
    public RouterFragment getRouterFragment() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof RouterFragment) {
                return (RouterFragment) parent;
            }
        }
        return null;
    }

    public RouterHost getActivityAsMain() {
        Activity activity = getActivity();
        return activity instanceof RouterHost ? (RouterHost) activity : null;
    }

    /** The activity as the app's base activity, null when detached or hosted elsewhere. */
    public BaseActivity getActivityAsBase() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /** The app's navigator, which opens the screens (AppContainer's FragmentFactory). */
    public FragmentFactory getPageController() {
        return AppContainer.getInstance().getPageController();
    }

    /** The navigator that opens newspapers (the app's FragmentFactory, as getPageController). */
    public FragmentFactory getNewspaperNavigator() {
        return getPageController();
    }

    /** The activity's main (content) router. */
    public RouterFragment getMainRouter() {
        RouterHost host = getActivityAsMain();
        return host != null ? host.getSecondaryFragment() : null;
    }

    /** The activity's dialog router, shown above the main one. */
    public RouterFragment getDialogRouter() {
        RouterHost host = getActivityAsMain();
        return host != null ? host.getPrimaryFragment() : null;
    }

    /** The navigation bar on screen, which marks the section a shown screen belongs to. */
    public NavBar getNavController() {
        return NavBar.current;
    }

    /** The fragment on top of the stack this fragment holds; plain screens hold none. */
    public BaseFragment3 getTopBaseFragment() {
        return null;
    }

    /** Whether a back press may leave this screen. */
    public boolean isBackEnabled() {
        return true;
    }

    /** Returns true when this fragment consumed the back press. */
    public boolean handleBack() {
        return false;
    }

    /** A result from a fragment that targets this one. Returns true when it was handled. */
    public boolean onFragmentResult(BaseFragment3 fragment, int resultCode, Intent data) {
        return false;
    }

    /** Whether this screen is going away: detached, being removed, or its activity finishing. */
    public boolean isFinishing() {
        return getActivity() == null || isRemoving() || getActivity().isFinishing();
    }

    /** Closes this screen: removes it from its router, or dismisses it when shown as a dialog. */
    public void finish() {
        RouterFragment router = getRouterFragment();
        if (router != null && router != this) {
            router.removeFragment(this);
        } else if (getShowsDialog() && getDialog() != null) {
            dismissAllowingStateLoss();
        } else if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /** The screen's own close button: the fragment finishes (= finish()). */
    public void notifyFinishing() {
        finish();
    }

    /** Closes this screen (the article details' "close" and "load more"); the flags and tag of the callers are not used. */
    public void popBackStack(int flags, Object tag) {
        finish();
    }

    public boolean finishWithTargetController(int resultCode) {
        return closeWithResult(resultCode, null);
    }

    /**
     * Finishes and hands the result to the custom target, else the target fragment, else (with a
     * request code) the hosting activity. Returns true when someone handled it.
     */
    public boolean closeWithResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        finish();
        if (customTargetController != null) {
            return customTargetController.onControllerResult(this, resultCode, data);
        }
        if (targetBaseFragment != null && targetBaseFragment.onFragmentResult(this, resultCode, data)) {
            return true;
        }
        int requestCode = getRequestCode();
        if (requestCode != -1 && activity instanceof RouterHost) {
            ((RouterHost) activity).handleActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;
    }

    public void hideKeyboard(IBinder windowToken) {
        Context context = getContext();
        if (context != null && windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** The screen's title (for its toolbar or the dialog that shows it); none by default. */
    public String getTitle() {
        return null;
    }

    /** Shows a modal progress dialog with the message (a plain one when null) until hideProgressDialog. */
    public void showProgressDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /** An alert with the title and message and an OK button (onOk may be null). */
    public void showAlertDialog(String title, String message, android.content.DialogInterface.OnClickListener onOk) {
        if (getActivity() == null) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
