/*
 * Adds service, version, preview and feature-flag details to the basic issue description;
 * AccessCheckCallback takes one to open the purchase flow.
 */
package app.core;

public interface NewspaperInfo2 extends AppComponent {
    boolean getEnableSmart();

    String getExpungeVersion();

    int getIssueVersion();

    String getPreviewUrl();

    String getSchedule();

    String getServiceName();

    boolean hasSupplements();

    boolean isRadioSupported();
}
