package app.reader.callbacks;

public final class ErrorConsumer implements uo.e_2 {
    public final int kind;

    /**
     * Input must be a Throwable. ERROR_HANDLER passes "LoadLayout" and then the error to the
     * uu.a_2 logger; DEFAULT_HANDLER hands the error straight to uu.a_2.a.
     */
    public static final ErrorConsumer ERROR_HANDLER = new ErrorConsumer(0);
    public static final ErrorConsumer DEFAULT_HANDLER = new ErrorConsumer(1);

    @Override
    public final void accept(Object objectValue) {
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) objectValue;
                uu.a_2.a_3 logger = uu.a_2.a;
                logger.o("LoadLayout");
                logger.d(error);
                return;
            }
            default:
                uu.a_2.a((Throwable) objectValue);
                return;
        }
    }

    public ErrorConsumer(int i) {
        this.kind = i;
    }
}
