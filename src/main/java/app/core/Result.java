package app.core;

/** The outcome of an action, as view models publish it: DefaultState, SuccessResult or ErrorResult. */
public abstract class Result<T> implements app.mvi.ViewState {
}
