package app.ui3;

import android.content.Context;

import java.util.Comparator;

import auth.dialog.AuthProvider;

/**
 * Order of the sign-in provider buttons: by the providers' priority, then by their label.
 */
public final class ProviderOrder implements Comparator<AuthProvider> {
    public final Context context;

    public ProviderOrder(Context context) {
        this.context = context;
    }

    @Override
    public int compare(AuthProvider a, AuthProvider b) {
        int byPriority = Integer.compare(a.getPriority(), b.getPriority());
        return byPriority != 0 ? byPriority : String.CASE_INSENSITIVE_ORDER.compare(a.getLabel(context), b.getLabel(context));
    }
}
