/*
 * Handles clicks for several unrelated screens in one class. kind picks the action, and target is
 * cast to the type that action needs, so a listener built with a mismatched target throws
 * ClassCastException on click. Kind 0 asks a navigation panel to decrease the font, 1 opens
 * customer service in a child router, 2 opens the hub drawer, 3 expands a search view and shows
 * the keyboard, and any other kind sends back navigation from the auto-translate settings.
 */
package com.evsanor.pressreader.android.newspaperview;

import accounts.ActionDispatcher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.settings.autotranslate.AutoTranslateSettingsFragment;

import bus.EventBus;

import callbacks.RouterHolder;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.SearchView;

import events.PublicationFavoriteChanged;
import events.ToolbarEvent;

import feed.HubState;
import app.feed.model.HubViewModel;

import app.home3.HomeFragment;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.ui.support.CustomerServiceFragment;

public final class SwitchClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object t, int k)
    {
        kind = k;
        target = t;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
                panel.sendAction(ToolbarEvent.ToolbarButton.FontDecrease);
                break;
            }
            case 1:
            {
                RouterHolder target_ = (RouterHolder) target;
                RouterFragment routerFragment = target_.childRouterFragment;
                // An unset child router throws UninitializedPropertyAccessException naming the
                // property.
                if (routerFragment == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                // Clearing the back stack first leaves customer service as the only screen in this
                // router. The field is read again afterwards and gets the same check.
                routerFragment.clearBackStack();
                CustomerServiceFragment fragment = new CustomerServiceFragment();
                fragment.getArgs().putBoolean("hideToolbar", target_.hideToolbar);
                RouterFragment routerFragment2 = target_.childRouterFragment;
                if (routerFragment2 == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                RouterFragment.navigateTo$default(routerFragment2, fragment, null, null, 6, null);
                break;
            }
            case 2:
            {
                HubViewModel viewModel = ((HomeFragment) this.target).getViewModel();
                // postValue delivers the new state to observers later, on the main thread, while
                // the state field below changes at once.
                viewModel.stateData.postValue(new HubState.Opened());
                viewModel.state = HubViewModel.DrawerState.Opened;
                // Clearing first drops any earlier favorite subscription, so repeated clicks keep
                // a single listener. The debounce turns a burst of changes within one second into
                // one event.
                viewModel.disposables.clear();
                // react to favorite changes, debounced and delivered on the main thread
                viewModel.disposables.add(EventBus.instance.listen(PublicationFavoriteChanged.class)
                        .debounce(1L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ActionDispatcher(viewModel, 7)));
                break;
            }
            case 3:
            {
                SearchView searchView = (SearchView) target;
                searchView.setIconified(false);
                // Focus is requested before showSoftInput, which opens the keyboard for the
                // focused view.
                searchView.queryInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchView.queryInput, 0);
                break;
            }
            default:
            {
                AutoTranslateSettingsFragment sf = (AutoTranslateSettingsFragment) target;
                RouterFragment routerFragment = sf.getRouterFragment();
                if (routerFragment != null)
                {
                    routerFragment.handleBack();
                }
                break;
            }
        }
    }
}
