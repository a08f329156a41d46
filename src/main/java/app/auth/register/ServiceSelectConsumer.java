/*
 * Acts as an Rx consumer with two behaviors chosen by kind. Mode 0 takes the map of service id to
 * display name and keeps the services still open for this email. It then reports that the email is
 * already activated, registers with the single candidate, or asks the user to pick one. Any other
 * kind stores the loader's new state, passes it to the completion callback, and reloads once if a
 * refresh was requested.
 */
package app.auth.register;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import app.core.MutableRef;
import app.core.Resource;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.catalog.PublicationsLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ServiceSelectConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object username;
    public final Object password;
    public final Object serviceName;

    public ServiceSelectConsumer(Object owner, Object username, Object password, Object serviceName, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.serviceName = serviceName;
    }

    @Override
    public void accept(Object value) {
        int index = 0;
        switch (kind) {
            case 0: {
                AuthorizationPresenter presenter = (AuthorizationPresenter) owner;
                String email = (String) username;
                String password = (String) this.password;
                // The fourth constructor value is passed on as the third argument of
                // registerWithService, after the email and password.
                String passwordHashed = (String) serviceName;
                HashMap<String, String> it = (HashMap<String, String>) value;
                Objects.requireNonNull(presenter);
                // A null map ends loading and disposes the presenter without a dialog or a
                // callback.
                if (it == null) {
                    presenter.notifyLoadingFinished();
                    new AuthorizationException("No Services");
                    presenter.dispose();
                } else {
                    ArrayList<String> serviceIds = new ArrayList<>();
                    for (String serviceId : it.keySet()) {
                        Service service = presenter.mServiceManager.getService(serviceId);
                        // A service stays a candidate when it is unknown, not a registered user,
                        // has a secondaryUrl other than this email (case ignored), or is disabled;
                        // only a known, enabled, registered match is excluded.
                        if (service == null || !service.isRegisteredUser() || !service.secondaryUrl.equalsIgnoreCase(email) || !service.enabled) {
                            serviceIds.add(serviceId);
                        }
                    }
                    presenter.notifyLoadingFinished();
                    // Services exist but none are left, so the address is already activated:
                    // sign-in mode hands it to the callback and disposes, otherwise an error dialog
                    // is shown. An empty map skips this and reaches the chooser with no items.
                    if (it.size() > 0 && serviceIds.isEmpty()) {
                        String error = presenter.context.getString(R.string.error_user_name_is_already_activated);
                        if (presenter.mSignInRequired) {
                            presenter.notifyError(new AuthorizationException(error));
                            presenter.dispose();
                        } else {
                            presenter.showErrorDialog(error);
                        }
                    } else if (serviceIds.size() == 1) {
                        // Exactly one candidate skips the chooser and registers with that id
                        // straight away.
                        presenter.registerWithService(email, password, passwordHashed, serviceIds.get(0));
                    } else {
                        // The names follow serviceIds order, which comes from HashMap key order,
                        // so the list is unsorted and its order is unspecified.
                        String[] servicesDisplayNames = new String[serviceIds.size()];
                        for (; index < serviceIds.size(); index++) {
                            servicesDisplayNames[index] = it.get(serviceIds.get(index));
                        }
                        ServiceAuthCallback serviceChooser = presenter.onCall;
                        if (serviceChooser != null) {
                            CampaignGiftHolder onSelected = new CampaignGiftHolder(presenter, email, password, passwordHashed, serviceIds);
                            // The chooser's owner is read as an AuthorizationPresenter to get a
                            // context, so onCall must be built around a presenter.
                            Context context = ((AuthorizationPresenter) serviceChooser.owner).context;
                            // selected starts false and is handed to the item click listener
                            // together with onSelected, which holds the credentials and
                            // serviceIds.
                            MutableRef<Boolean> selected = new MutableRef<>(Boolean.FALSE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                            String string = context.getString(R.string.authorization_select_service);
                            builder.setTitle(string);
                            builder.setItems(servicesDisplayNames, new SearchNothingHolder(selected, onSelected));
                            builder.show();
                        } else {
                            // Without a chooser, the flow ends by disposing the presenter, and no
                            // dialog is shown.
                            new AuthorizationException("serviceChooser is null");
                            presenter.dispose();
                        }
                    }
                }
                return;
            }
            default: {
                List emptyCatalogResponse = (List) owner;
                PublicationsLoader loader = (PublicationsLoader) username;
                Resource originalCategories = (Resource) password;
                Function1 completion = (Function1) serviceName;
                Pair data = (Pair) value;
                Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
                Intrinsics.checkNotNullParameter(loader, "this$0");
                Intrinsics.checkNotNullParameter(originalCategories, "$originalCategories");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                Object first = data.getFirst();
                // This is an identity comparison: only the exact sentinel list object restores the
                // original categories, and an equal but different empty list counts as a loaded
                // result.
                if (first == emptyCatalogResponse) {
                    loader.state = originalCategories;
                } else {
                    // The query changes only with real results, so the sentinel leaves the
                    // previous query in place.
                    loader.query = (String) data.getSecond();
                    Intrinsics.checkNotNullExpressionValue(first, "data.first");
                    loader.state = new Resource.SuccessState<>((List) first, false);
                }
                completion.invoke(loader.state);
                // The flag is cleared before load is called, so this round starts at most one
                // follow-up load with the same completion.
                if (loader.pendingRefresh) {
                    loader.pendingRefresh = false;
                    loader.load(completion);
                }
                return;
            }
        }
    }
}
