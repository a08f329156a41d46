package app.holders;

import android.os.Bundle;

import app.core.Period;

/** Reads an issue schedule stored in arguments as its ordinal (-1 or absent: none). */
public final class UnknownBlockHolder {
    private UnknownBlockHolder() {
    }

    public static Period readIssueSchedule(Bundle bundle, String key) {
        int ordinal = bundle != null ? bundle.getInt(key, -1) : -1;
        return ordinal >= 0 && ordinal < Period.values().length ? Period.values()[ordinal] : null;
    }
}
