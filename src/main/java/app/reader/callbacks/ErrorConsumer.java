package app.reader.callbacks;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    /**
     * Input must be a Throwable. ERROR_HANDLER passes "LoadLayout" and then the error to the
     * Timber logger; DEFAULT_HANDLER hands the error straight to Timber.
     */
    public static final ErrorConsumer ERROR_HANDLER = new ErrorConsumer(0);
    public static final ErrorConsumer DEFAULT_HANDLER = new ErrorConsumer(1);

    @Override
    public final void accept(Object objectValue) {
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) objectValue;
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("LoadLayout");
                logger.e(error);
                return;
            }
            default:
                timber.log.Timber.e((Throwable) objectValue);
                return;
        }
    }

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }
}
