/*
 * Acts as an Rx consumer with three behaviors chosen by kind. Mode 0 quietly unregisters the
 * presenter from a captured service after an error. Mode 1 shares a link to a locked issue and
 * records an analytics event. Any other kind refreshes the sign-in button text through a binder.
 */
package app.auth.register;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import catalog.Publication;
import app.di2.AppContainer;
import app.issue.Issue;
import kotlin.jvm.internal.Intrinsics;
import app.share.ShareHelper;
import signin.SignInBinder;
import app.tracking.AnalyticsTracker;

import java.util.Objects;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ResultConsumer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                AuthorizationPresenter presenter = (AuthorizationPresenter) owner;
                Service realService = (Service) argument;
                Throwable error = (Throwable) value;
                Objects.requireNonNull(presenter);
                // Both the URL and the name come from the captured service, not from the
                // presenter's current URL.
                presenter.unregisterQuietly(realService.getUrl(), realService.getName());
                break;
            case 1:
                JsonElement lockedContent = (JsonElement) owner;
                Activity activity = (Activity) argument;
                String link = (String) value;
                // The locked content must be a JSON object with a string issue field, or the Gson
                // accessors throw.
                String issueCode = lockedContent.getAsJsonObject().get("issue").getAsString();
                // The publication is looked up by Issue.parseYear of the code; with no match, the
                // shared Issue gets an empty title instead of failing.
                Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(null, Issue.parseYear(issueCode));
                ShareHelper.share(activity, null, new Issue(issueCode, publication != null ? publication.title : ""), link);
                AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Issue, "");
                break;
            default:
                SignInBinder binder = (SignInBinder) owner;
                View view = (View) argument;
                // The Boolean value is ignored; each emission rebinds the text of the
                // sign_in_button view.
                Boolean bool = (Boolean) value;
                Intrinsics.checkNotNullParameter(binder, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                View signInButton = view.findViewById(R.id.sign_in_button);
                Intrinsics.checkNotNullExpressionValue(signInButton, "view.findViewById(R.id.sign_in_button)");
                binder.bindSignInText((TextView) signInButton);
        }
    }
}
