package app.premium

/** The payment state's name for ContentType. */
typealias PaymentContentType = ContentType

/** The confirmation template's state: the texts it shows. */
data class TemplateFragmentState(val title: String? = null, val message: String? = null)
