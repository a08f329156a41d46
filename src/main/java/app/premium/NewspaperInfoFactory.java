package app.premium;

import javax.inject.Provider;

/** Makes the issue-confirmation view model (NewspaperInfoViewModel) for the view-model map of ServiceComponent. */
public final class NewspaperInfoFactory implements Provider<NewspaperInfoViewModel> {

    public static final class Holder {
        public static final NewspaperInfoFactory INSTANCE = new NewspaperInfoFactory();
    }

    @Override
    public NewspaperInfoViewModel get() {
        return new NewspaperInfoViewModel();
    }
}
