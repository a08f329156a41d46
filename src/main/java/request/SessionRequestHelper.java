package request;

/**
 * The session part of the server requests, handed by the component graphs to RequestHelper (as its
 * serviceMapper) and to the feature modules. The callers in this tree only pass it on.
 */
public final class SessionRequestHelper {
}
