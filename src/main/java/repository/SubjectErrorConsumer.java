package repository;

import app.core.Resource;
import app.library2.UserSubjectCache;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A failed user profile load (ArticleDetailsView.loadUserProfile, kind 0): the user's subject in
 * the cache turns into a recoverable error holding the data it had, so a later load tries again.
 */
public final class SubjectErrorConsumer implements Consumer<Throwable> {
    public final BehaviorSubject subject;
    public final UserSubjectCache repository;
    public final int kind;

    public SubjectErrorConsumer(BehaviorSubject subject, UserSubjectCache repository, int kind) {
        this.subject = subject;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Resource current = (Resource) subject.getValue();
        String message = error.getMessage() != null ? error.getMessage() : "";
        subject.onNext(new Resource.ErrorState<>(message, true, current != null ? current.getData() : null, false));
    }
}
