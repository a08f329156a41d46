package disposables;

import io.reactivex.disposables.Disposable;

/**
 * A sign-in started by an AuthProvider that its caller may cancel (it joins the caller's
 * disposables); providers that answer only through their ResultListener return null.
 */
public interface AuthResult extends Disposable {
}
