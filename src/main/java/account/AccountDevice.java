package account;

import android.support.v4.media.b_2;

import androidx.recyclerview.widget.x_2;

import eq.i;

import java.util.Date;

public final class AccountDevice {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final boolean isCurrentDevice;
    public final Date lastActiveAt;

    public AccountDevice(String activationNumber, String clientNumber, String clientName, Date lastActiveAt, boolean isCurrentDevice) {
        i.f(activationNumber, "activationNumber");
        i.f(clientNumber, "clientNumber");
        i.f(clientName, "clientName");
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.isCurrentDevice = isCurrentDevice;
    }

    @Override
    public final int hashCode() {
        return (this.isCurrentDevice ? 1 : 0) + ((this.lastActiveAt.hashCode() + androidx.fragment.app.a_2.a(this.clientName, androidx.fragment.app.a_2.a(this.clientNumber, this.activationNumber.hashCode() * 31, 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = b_2.d("UiAccountDevice(activationNumber=");
        builder.append(this.activationNumber);
        builder.append(", clientNumber=");
        builder.append(this.clientNumber);
        builder.append(", clientName=");
        builder.append(this.clientName);
        builder.append(", lastActiveAt=");
        builder.append(this.lastActiveAt);
        builder.append(", isCurrentDevice=");
        return x_2.b(builder, this.isCurrentDevice, ')');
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
        return i.a(this.activationNumber, accountDevice.activationNumber) && i.a(this.clientNumber, accountDevice.clientNumber) && i.a(this.clientName, accountDevice.clientName) && i.a(this.lastActiveAt, accountDevice.lastActiveAt) && this.isCurrentDevice == accountDevice.isCurrentDevice;
    }
}
