package com.evsanor.pressreader.android.publications.model

/** The kinds of configured navigation entries; NavigationMenu keys its entries by these names. */
enum class MenuItemType {
    HOME, CATALOG, LIBRARY, MORE, ACCOUNT, SUBSCRIPTIONS, WEBVIEW, SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT, ABOUT
}
