package com.evsanor.pressreader.android.publications.model

/** Icon names that a configured navigation entry may give; value is the name used in the configuration. */
enum class MenuIconAlias(val value: String) {
    HOME("home"),
    CATALOG("catalog"),
    PRINT_EDITION("print_edition"),
    LIBRARY("library"),
    MORE("more"),
    ACCOUNT("account"),
    SUBSCRIPTIONS("subscriptions"),
    WEBVIEW("webview"),
    SETTINGS("settings"),
    WEATHER1("weather1"),
    WEATHER2("weather2"),
    SEND_FEEDBACK("send_feedback"),
    CUSTOMER_SUPPORT("customer_support"),
    ABOUT("about"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles")
}
