package app.home2;

import app.di2.AppContainer;
import kotlin.jvm.functions.Function0;

/** The catalog's publication provider, looked up when the hub first needs it. */
public final class NewspaperProviderInitializer implements Function0<Object> {
    public static final NewspaperProviderInitializer INSTANCE = new NewspaperProviderInitializer();

    @Override
    public Object invoke() {
        return AppContainer.getInstance().getNewspaperProvider();
    }
}
