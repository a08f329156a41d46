/*
 * Turns a Resource into exactly one call on a LoadingStatusView. The choice rests on the
 * Resource's state class and on whether its data counts as empty. The public bindLoadingStatus,
 * showStatus, updateStatus, updateStatusWithEmptyMessage and showState methods all forward to
 * bindStatus. The three-argument forms pass no empty text. mutableFlowOf and createFailure only
 * wrap the Kotlin library calls.
 */
package app.util;

import java.util.Collection;
import java.util.Map;

import app.core.Resource;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Shows a Resource's state in a LoadingStatusView (spinner while loading, the empty text for an
 * empty result, the error with its retry button, nothing once data shows), and small coroutine
 * helpers.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /**
     * Data that is already loaded takes priority during a reload or after a failure. For example,
     * an EmptyState holding three items hides the view, while an EmptyState holding an empty list
     * shows the loading message.
     */
    public static void bindStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyText) {
        // When either argument is null, the view is left as it was.
        if (view == null || resource == null) {
            return;
        }
        Object data = resource.getData();
        if (resource instanceof Resource.EmptyState) {
            if (isEmpty(data)) {
                view.showLoading(loadingMessage);
            } else {
                view.hide();
            }
        } else if (resource instanceof Resource.ErrorState) {
            if (isEmpty(data)) {
                String message = ((Resource.ErrorState<?>) resource).message;
                // An empty message is passed on as null, the same as a missing message.
                view.showError(message == null || message.isEmpty() ? null : message);
            } else {
                view.hide();
            }
        } else if (resource instanceof Resource.SuccessState && isEmpty(data)) {
            // Only a finished load with empty data reaches this line, so the empty text marks a
            // real "no results" case.
            view.showState(emptyText);
        } else {
            // This branch is reached by a SuccessState with data, and by a LoadingState or any
            // other state class.
            view.hide();
        }
    }

    /**
     * Only null, an empty Collection or an empty Map counts as empty; any other object, such as an
     * empty array or string, counts as data.
     */
    private static boolean isEmpty(Object data) {
        return data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())
                || (data instanceof Map && ((Map<?, ?>) data).isEmpty());
    }

    public static void bindLoadingStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        bindStatus(resource, view, loadingMessage, null);
    }

    public static void bindLoadingStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyText) {
        bindStatus(resource, view, loadingMessage, emptyText);
    }

    public static void showStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        bindStatus(resource, view, loadingMessage, null);
    }

    public static void updateStatus(Resource<?> resource, LoadingStatusView view, String loadingMessage) {
        bindStatus(resource, view, loadingMessage, null);
    }

    public static void updateStatusWithEmptyMessage(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyText) {
        bindStatus(resource, view, loadingMessage, emptyText);
    }

    public static void showState(Resource<?> resource, LoadingStatusView view, String loadingMessage, String emptyText) {
        bindStatus(resource, view, loadingMessage, emptyText);
    }

    /**
     * The returned flow starts out holding the given value.
     */
    public static <T> MutableStateFlow<T> mutableFlowOf(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** A failed kotlin.Result holding the throwable. */
    public static Object createFailure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }
}
