@file:JvmName("IssueSchedules")

package app.util

import android.os.Bundle
import app.core.Period
import app.holders.UnknownBlockHolder

/** The issue schedule stored under the key as its ordinal, or null. */
fun Bundle.getIssueSchedule(key: String): Period? = UnknownBlockHolder.readIssueSchedule(this, key)
