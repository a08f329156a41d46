/*
 * Lists publication frequencies and turns each one into a localized label. The constructor's
 * number is not stored, so fromIndex goes by declaration position: fromIndex(3) gives Monthly,
 * while -1 or 12 give null. Reordering or inserting constants therefore changes which period an
 * index maps to.
 */
package app.core;

import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.NoWhenBranchMatchedException;

public enum Period {
    Daily(0),
    Weekly(1),
    BiWeekly(2),
    Monthly(3),
    BiMonthly(4),
    Quarterly(5),
    HalfYearly(6),
    Yearly(7),
    BiYearly(8),
    Irregular(9),
    OneOff(10),
    Months(11);
    
    public static final PeriodFactory Companion = new PeriodFactory();

    public static final class PeriodFactory {
        public final Period fromIndex(int i) {
            Period[] values = Period.values();
            // Out-of-range indexes return null instead of throwing.
            return i >= 0 && i < values.length ? values[i] : null;
        }
    }

    Period(int value) {
    }

    public final String toString(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // period_once is the default kept for OneOff and Months, which break without choosing
        // another string.
        int i = R.string.period_once;
        switch (this) {
            case Daily:
                i = R.string.period_daily;
                break;
            case Weekly:
                i = R.string.period_weekly;
                break;
            case BiWeekly:
                i = R.string.period_biweekly;
                break;
            case Monthly:
                i = R.string.period_monthly;
                break;
            case Months:
            case OneOff:
                break;
            case BiMonthly:
                i = R.string.period_bimonthly;
                break;
            case Quarterly:
                i = R.string.period_quarterly;
                break;
            case HalfYearly:
                i = R.string.period_half_quarterly;
                break;
            case Yearly:
                i = R.string.period_yearly;
                break;
            case BiYearly:
                i = R.string.period_biyearly;
                break;
            case Irregular:
                i = R.string.period_irregular;
                break;
            // Unreachable while every constant has a case; a new constant without one throws
            // NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        String string = context.getString(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        return string;
    }
}
