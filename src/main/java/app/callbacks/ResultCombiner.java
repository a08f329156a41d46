/*
 * Merges four Resource states into one by precedence: any loading wins, then any empty, then
 * success when none has an error, else error. Empty, success and error results carry the data
 * merged from all four.
 */
package app.callbacks;

import app.core.Resource;

import app.util.FlowUtils;

import io.reactivex.functions.Function4;

public final class ResultCombiner implements Function4 {
    public static final ResultCombiner INSTANCE = new ResultCombiner();
    public static final ResultCombiner OTHER_INSTANCE = new ResultCombiner();
    /**
     * ALT_INSTANCE is the same object as OTHER_INSTANCE.
     */
    public static final ResultCombiner ALT_INSTANCE = OTHER_INSTANCE;

    public ResultCombiner() {
    }

    @Override
    public final Object apply(Object obj, Object second, Object third, Object fourth) {
        Resource resource = (Resource) obj;
        Resource resource2 = (Resource) second;
        Resource resource3 = (Resource) third;
        Resource resource4 = (Resource) fourth;
        // Loading is checked first, so one loading input hides empty or error states in the
        // others.
        if ((resource instanceof Resource.LoadingState) || (resource2 instanceof Resource.LoadingState) || (resource3 instanceof Resource.LoadingState) || (resource4 instanceof Resource.LoadingState)) {
            return new Resource.LoadingState<>();
        }
        // Empty outranks error, so an empty input plus a failing input yields an empty state.
        if (FlowUtils.isEmpty(resource) || FlowUtils.isEmpty(resource2) || FlowUtils.isEmpty(resource3) || FlowUtils.isEmpty(resource4)) {
            return new Resource.EmptyState<>(FlowUtils.mergeData(resource, resource2, resource3, resource4), 2);
        }
        if (!FlowUtils.hasError(resource) && !FlowUtils.hasError(resource2) && !FlowUtils.hasError(resource3) && !FlowUtils.hasError(resource4)) {
            return new Resource.SuccessState<>(FlowUtils.mergeData(resource, resource2, resource3, resource4), false);
        }
        // Takes the message of the first ErrorState in argument order: if the second and fourth
        // are errors, the second's message wins. It falls back to "" when hasError flagged an
        // input that is not an ErrorState.
        return new Resource.ErrorState<>(resource instanceof Resource.ErrorState ? ((Resource.ErrorState) resource).message : resource2 instanceof Resource.ErrorState ? ((Resource.ErrorState) resource2).message : resource3 instanceof Resource.ErrorState ? ((Resource.ErrorState) resource3).message : resource4 instanceof Resource.ErrorState ? ((Resource.ErrorState) resource4).message : "", true, FlowUtils.mergeData(resource, resource2, resource3, resource4), 8);
    }
}
