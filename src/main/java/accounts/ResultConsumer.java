/*
 * Handles successful results for four cases, chosen by kind. These are a social account's manage
 * data, a service's subscription state, the details of a book being opened, and turning a current
 * Resource into an error state. The constructor objects are cast by kind on every call, and the
 * emitted value's type also depends on kind. ActionConsumer handles the failures of the first
 * three flows with the same constructor layout.
 */
package accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import java.util.Map;

import app.library2.ServiceSubjectCache;
import app.openflow.OnMessageCloseListener;
import app.openflow.OpenBookDetailsAction;
import app.openflow.OpenBookHelper;
import app.util.FlowUtils;
import auth.dialog.AuthProvider;
import bus.EventBus;
import app.core.Resource;
import app.core.SubscriptionState;
import events.SubscriptionUpdatedEvent;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Result handler of the account, subscription and book flows; {@code kind} selects the flow.
 */
public final class ResultConsumer implements Consumer {
    /**
     * 0 = account menu, 1 = subscription subject, 2 = book details, any other value = error state
     * built from a Resource.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) first;
                View anchor = (View) second;
                AuthProvider provider = (AuthProvider) third;

                JsonObject jsonObject = (JsonObject) param;

                // The response must hold a params object with a url string; a missing entry makes
                // this line throw.
                String url = jsonObject.getAsJsonObject("params").get("url").getAsString();
                String manageString = fragment.getString(R.string.manage);

                // title must be present; if it is JSON null, an object or an array, the localized
                // manage string is used instead.
                fragment.showSocialAccountMenu(anchor, provider, jsonObject.get("title").isJsonPrimitive() ? jsonObject.get("title").getAsString() : manageString, url);
                break;
            }
            case 1: {
                ServiceSubjectCache cache = (ServiceSubjectCache) first;
                Service service = (Service) second;
                BehaviorSubject subject = (BehaviorSubject) third;
                SubscriptionState state = (SubscriptionState) param;

                // Pushes and broadcasts only while the cache still maps this service. A result for
                // a service that left the cache neither updates the subject nor posts
                // SubscriptionUpdatedEvent.
                if (cache.subjects.containsKey(service)) {
                    subject.onNext(new Resource.SuccessState(state, false));
                    EventBus.instance.post(new SubscriptionUpdatedEvent());
                }
                break;
            }
            case 2: {
                OpenBookHelper bookHelper = (OpenBookHelper) first;
                Activity activity = (Activity) second;
                Function1 doOnMessageClose = (Function1) third;
                OpenBookHelper.OpenBookDetails details = (OpenBookHelper.OpenBookDetails) param;

                OpenBookDetailsAction action = new OpenBookDetailsAction(doOnMessageClose, details);
                BookRenewLicenseMessage renewLicenseMessage = details.bookInfo.message;
                AlertDialog dialog = null;
                // When bookInfo carries a message, running the action is deferred to the dialog's
                // OK button.
                if (renewLicenseMessage != null) {
                    String title = renewLicenseMessage.message;
                    Map<String, String> params = renewLicenseMessage.params;
                    if (params != null) {
                        for (Map.Entry<String, String> param1 : params.entrySet()) {
                            String key = param1.getKey();
                            String value = param1.getValue();

                            // Each {key} placeholder is replaced by its value, e.g. '{name} was
                            // returned' with name=Atlas gives 'Atlas was returned'.
                            title = title.replace("{" + key + "}", value);
                        }
                    }
                    dialog = new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.books_returned_title))
                            .setMessage(title)
                            .setPositiveButton(activity.getString(R.string.btn_ok), new OnMessageCloseListener(action))
                            .show();
                }
                // dialog stays null only when there is no message, so the action runs by exactly
                // one path: the dialog button or this direct call.
                if (dialog == null) {
                    action.invoke();
                }
                break;
            }
            default: {
                Resource resource = (Resource) first;
                BehaviorSubject subjectError = (BehaviorSubject) second;
                Function1 loadCallback = (Function1) third;

                Throwable throwable = (Throwable) param;

                // A null resource produces no error state, so neither the subject nor the callback
                // is called.
                Resource errorState = null;
                if (resource != null) {
                    // The error state is a copy of the current resource built with these fixed
                    // arguments.
                    errorState = Resource.copy(resource, "", true, null, false, 12, null);
                }
                if (errorState != null) {
                    // shouldSkip is asked about the original resource, not the copy. When it says
                    // skip, subscribers of subjectError see nothing, but loadCallback still gets
                    // the error state.
                    if (!FlowUtils.shouldSkip(resource)) {
                        subjectError.onNext(errorState);
                    }

                    loadCallback.invoke(errorState);
                }
                break;
            }
        }
    }

    public ResultConsumer(Object param1, Object param2, Object param3, int kind) {
        this.kind = kind;
        this.first = param1;
        this.second = param2;
        this.third = param3;
    }
}
