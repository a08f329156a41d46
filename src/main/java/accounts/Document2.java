package accounts;

import io.reactivex.functions.Consumer;

/**
 * Handles a finished request for a target chosen by kind. Kind 0: a social account was unlinked
 * from the account screen, so its profile is dropped and the screen rebuilt.
 */
public final class Document2 implements Consumer<Object> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public Document2(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        AccountDetailsFragment fragment = (AccountDetailsFragment) target;
        if (fragment.socialProfiles != null) {
            fragment.socialProfiles.remove((String) argument);
        }
        fragment.updateContent();
    }
}
