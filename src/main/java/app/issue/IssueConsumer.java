/*
 * Three shared Rx consumers chosen by kind: 0 logs a throwable's message under the IssueLayout
 * tag, 1 finishes a user settings load, and any other kind logs the throwable itself. The argument
 * is cast to the type its kind expects, so passing the wrong object raises ClassCastException.
 */
package app.issue;

import io.reactivex.functions.Consumer;

import bus.EventBus;
import logging.Logger2;
import settings.SettingsChangedEvent;
import settings.UserSettings;

/**
 * Shared consumers: logs issue layout errors, publishes loaded user settings, or logs other errors.
 */
public final class IssueConsumer implements Consumer {
    public static final IssueConsumer FALLBACK_ERROR_LOGGER = new IssueConsumer(2);;
    public static final IssueConsumer ERROR_LOGGER = new IssueConsumer(0);
    public static final IssueConsumer SUCCESS_HANDLER = new IssueConsumer(1);
    public final int kind;

    public IssueConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object any) {
        switch(kind){
            case 0:{
                Throwable err = (Throwable) any;
                Logger2.Facade l = Logger2.facade;
                l.tag("IssueLayout");
                l.error(err.getMessage());
                break;
            }
            case 1:{
                UserSettings user = (UserSettings) any;
                // The loading flag is cleared before publishing, so subscribers and
                // SettingsChangedEvent handlers already see the load as finished.
                UserSettings.loading = false;
                UserSettings.updates.publish(user);
                EventBus.instance.post(new SettingsChangedEvent());
                break;
            }
            default:{
                Logger2.error((Throwable)any);
                break;
            }
        }
    }
}
