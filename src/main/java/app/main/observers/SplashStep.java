package app.main.observers;

/**
 * Steps held in SplashViewModel.screenState; Closed is also the first step when the splash is not
 * allowed.
 */
public enum SplashStep {
    Loading,
    Authorization,
    GDPR,
    Closed,
    // Set when the first start cannot reach the server; Main then asks for a connection.
    ErrorState;
}
