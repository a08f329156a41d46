package app.util;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * The app-wide dependency module (handed to the providers that build app services; it holds no
 * state of its own) and the price formatting that the purchase screens share: an amount in a
 * currency, formatted for a locale. An unknown currency code is written after the plain number.
 */
public final class AppModule {

    /** A store price in its currency, for the default locale. */
    public static String formatCurrency(double price, String currency) {
        return format(price, currency, Locale.getDefault());
    }

    /** A catalog price in its currency, for the default locale. */
    public static String formatPrice(float price, String currency) {
        return formatAmount(price, currency, Locale.getDefault());
    }

    public static String formatAmount(float amount, String currency, Locale locale) {
        return format(amount, currency, locale);
    }

    private static String format(double amount, String currency, Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        try {
            format.setCurrency(Currency.getInstance(currency));
        } catch (IllegalArgumentException | NullPointerException e) {
            NumberFormat plain = NumberFormat.getNumberInstance(locale);
            plain.setMinimumFractionDigits(2);
            plain.setMaximumFractionDigits(2);
            String number = plain.format(amount);
            return currency == null || currency.isEmpty() ? number : number + " " + currency;
        }
        return format.format(amount);
    }
}
