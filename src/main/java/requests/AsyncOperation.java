package requests;

/**
 * A running request that can be let go (FilterRequestHolder keeps one at a time and releases the
 * one it replaces). Wrap a Disposable with of(...).
 */
public interface AsyncOperation {
    void release();

    static AsyncOperation of(io.reactivex.disposables.Disposable disposable) {
        return disposable::dispose;
    }
}
