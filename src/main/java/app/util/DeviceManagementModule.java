package app.util;

/**
 * The device-management module of the DI graph: app.purchase2.PublicationsProvider (type 1)
 * builds the DeviceManager from it and a Context.
 */
public final class DeviceManagementModule {
}
