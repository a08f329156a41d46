package account;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class AccountDevice {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final boolean isCurrentDevice;
    public final Date lastActiveAt;

    public AccountDevice(String activationNumber, String clientNumber, String clientName, Date lastActiveAt, boolean isCurrentDevice) {
        Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
        Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.isCurrentDevice = isCurrentDevice;
    }

    @Override
    public final int hashCode() {
        return (this.isCurrentDevice ? 1 : 0) + ((this.lastActiveAt.hashCode() + (this.clientName.hashCode() + (this.clientNumber.hashCode() + this.activationNumber.hashCode() * 31) * 31) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UiAccountDevice(activationNumber=");
        builder.append(this.activationNumber);
        builder.append(", clientNumber=");
        builder.append(this.clientNumber);
        builder.append(", clientName=");
        builder.append(this.clientName);
        builder.append(", lastActiveAt=");
        builder.append(this.lastActiveAt);
        builder.append(", isCurrentDevice=");
        return builder.append(this.isCurrentDevice).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountDevice)) {
            return false;
        }
        AccountDevice accountDevice = (AccountDevice) obj;
        return Intrinsics.areEqual(this.activationNumber, accountDevice.activationNumber) && Intrinsics.areEqual(this.clientNumber, accountDevice.clientNumber) && Intrinsics.areEqual(this.clientName, accountDevice.clientName) && Intrinsics.areEqual(this.lastActiveAt, accountDevice.lastActiveAt) && this.isCurrentDevice == accountDevice.isCurrentDevice;
    }
}
