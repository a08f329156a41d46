/*
 * Holds one device signed into the account, both for display and for passing between Android
 * components as a Parcelable. The Date constructor sets the five final fields directly, and the
 * epoch-seconds constructor builds on it and then adds createdAt. equals and hashCode use the same
 * five fields and both leave createdAt out, so two devices that differ only in creation time
 * compare equal. writeToParcel and CREATOR.createFromParcel must keep the same field order, with
 * -1 standing for a null date.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class AccountDevice implements Parcelable {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final boolean isCurrentDevice;
    public final Date lastActiveAt;
    /**
     * Not final, because it is set after the delegating constructor has run and again after parcel
     * reading. The Date constructor never sets it, so it stays null there unless assigned later.
     */
    public Date createdAt;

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

    /**
     * A device of the server's user-activations list: both times in epoch seconds. The list holds
     * the account's other devices, so none of them is this one.
     */
    public AccountDevice(String activationNumber, String clientNumber, String clientName, int lastActiveAt, int createdAt) {
        // Multiplying by 1000L widens to long before the product is formed: 1,700,000,000 seconds
        // becomes 1,700,000,000,000 ms, which would overflow an int.
        this(activationNumber, clientNumber, clientName, new Date(lastActiveAt * 1000L), false);
        this.createdAt = new Date(createdAt * 1000L);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over activationNumber, clientNumber, clientName, lastActiveAt (0
        // when null) and isCurrentDevice (1 or 0), which are exactly the fields equals compares.
        return (this.isCurrentDevice ? 1 : 0) + (((this.lastActiveAt == null ? 0 : this.lastActiveAt.hashCode()) + (this.clientName.hashCode() + (this.clientNumber.hashCode() + this.activationNumber.hashCode() * 31) * 31) * 31) * 31);
    }

    @Override
    public final String toString() {
        // Lists the same five fields that equals uses; createdAt is not printed.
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

    public static final Creator<AccountDevice> CREATOR = new Creator<AccountDevice>() {
        @Override
        public AccountDevice createFromParcel(Parcel in) {
            String activationNumber = in.readString();
            String clientNumber = in.readString();
            String clientName = in.readString();
            long lastActive = in.readLong();
            // The isCurrentDevice int is read inside the argument list, after lastActive and
            // before created. This matches the write order because Java evaluates arguments from
            // left to right.
            AccountDevice device = new AccountDevice(activationNumber, clientNumber, clientName, lastActive == -1L ? null : new Date(lastActive), in.readInt() != 0);
            long created = in.readLong();
            device.createdAt = created == -1L ? null : new Date(created);
            return device;
        }

        @Override
        public AccountDevice[] newArray(int size) {
            return new AccountDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(activationNumber);
        out.writeString(clientNumber);
        out.writeString(clientName);
        // A null date is written as -1 and read back as null; createdAt comes after
        // isCurrentDevice and is the last value read.
        out.writeLong(lastActiveAt == null ? -1L : lastActiveAt.getTime());
        out.writeInt(isCurrentDevice ? 1 : 0);
        out.writeLong(createdAt == null ? -1L : createdAt.getTime());
    }
}
