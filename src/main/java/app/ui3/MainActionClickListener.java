/*
 * Click listener for seven unrelated buttons, chosen by the id given at construction. They close
 * the sign-in dialog, reload subscriptions, clear a feed's translation, forward a generic item
 * click, restart the app, go back from home and close search. Each case casts the owner to the
 * type that its id expects.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import app.home3.HomeFragment;
import app.homefeed.BaseFeed;
import app.subscription2.SubscriptionViewModel;
import app.ui.support.SubscriptionFragment;
import app.widgets.ClickableItemView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.view.SearchView;

public final class MainActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                authorizationFragment.dismiss();
                break;
            case 1:
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.owner;
                SubscriptionViewModel viewModel = subscriptionFragment.viewModel;
                Service service = viewModel.currentService;
                // With no current service nothing reloads. With one, the bundle repository is
                // reset first and subscriptions then load for that service.
                if (service != null) {
                    viewModel.bundleRepository.reset();
                    viewModel.subscriptionRepository.load(service);
                }
                // Return ends onClick just as break would, since nothing follows the switch.
                return;
            case 2:
                FlowFragment flowFragment = (FlowFragment) this.owner;
                flowFragment.getTranslationDisclaimer().setVisibility(View.GONE);
                BaseFeed feed = flowFragment.getAdapter().feed;
                // The feed is emptied and its language cleared before the adapter is refreshed, so
                // the refresh starts with no items and no language set.
                feed.clearItems();
                feed.setLanguage(null);
                flowFragment.refreshAdapter(null);
                break;
            case 3:
                ClickableItemView itemView = (ClickableItemView) this.owner;
                ClickableItemView.OnItemClickListener itemClickListener = itemView.onItemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view);
                }
                break;
            case 4:
                // Restart the app in a new task and end the current process
                Main main = (Main) this.owner;
                main.finish();
                Intent intent = new Intent(main, (Class<?>) Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main.startActivity(intent);
                System.exit(0);
                // Only reached if System.exit returns; the throw also keeps this case from falling
                // through to the next one.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 5:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                RouterFragment routerFragment = homeFragment.getRouterFragment();
                // Back is handled only when the home fragment currently has a router.
                if (routerFragment != null) {
                    routerFragment.handleBack();
                }
                break;
            default:
                ((SearchView) this.owner).setActive(false);
                break;
        }
    }

    public MainActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.owner = obj;
    }
}
