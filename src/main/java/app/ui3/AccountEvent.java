package app.ui3;

import app.mvi.ViewEvent;
import auth.dialog.AuthProvider;

/**
 * What the sign-in screen sends to its AccountViewModel; also posted on the event bus, where the
 * publication screens reload on it.
 */
public abstract class AccountEvent implements ViewEvent {

    /** Try the sign-in options again. */
    public static final class RetrySignIn extends AccountEvent {
        public static final RetrySignIn INSTANCE = new RetrySignIn();
    }

    /** The user closed the sign-in. */
    public static final class Cancel extends AccountEvent {
        public static final Cancel INSTANCE = new Cancel();
    }

    /** Send password recovery instructions for this user name. */
    public static final class RecoveryAction extends AccountEvent {
        public final String userName;

        public RecoveryAction(String userName) {
            this.userName = userName;
        }
    }

    /** Signing in with this provider needs another service first. */
    public static final class OnServiceChangeRequired extends AccountEvent {
        public final AuthProvider provider;

        public OnServiceChangeRequired(AuthProvider provider) {
            this.provider = provider;
        }
    }

    /** Post the current service on the event bus. */
    public static final class Connect extends AccountEvent {
        public static final Connect INSTANCE = new Connect();
    }

    /** The screen is closing: the sign-in providers are released. */
    public static final class Dismiss extends AccountEvent {
        public static final Dismiss INSTANCE = new Dismiss();
    }

    /** An activity result for a social sign-in provider. */
    public static final class SocialNetworkActivityResult extends AccountEvent {
        public final int requestCode;
        public final int resultCode;
        public final android.content.Intent data;

        public SocialNetworkActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
