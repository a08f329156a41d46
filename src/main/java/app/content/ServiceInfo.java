/*
 * A mutable holder for the service name and authorization flag that the service-info request fills
 * in.
 */
package app.content;

public final class ServiceInfo {

    public String serviceName;

    public boolean authorizedRequired;
}
