package com.galrerel.compass.core

import app.ping.EventKind

/**
 * One Compass ping as it is sent: each accessor gives the value of one form field.
 */
class PingData(
    private val accountCode: String,
    private val visitTimestamp: Long,
    private val url: String,
    private val canonicalUrl: String,
    private val previousUrl: String,
    private val pageId: String,
    private val deviceId: String,
    private val sessionId: String,
    private val pingCounter: Int,
    private val timeStamp: Long,
    private val userType: EventKind,
    private val region: String,
    private val scrollPercent: Int,
    private val firstVisit: Long,
    private val lastVisit: Long?,
    private val timeOnPage: Int,
    private val pageStart: Long,
    private val conversions: String?,
    val version: String,
) {
    fun a() = accountCode
    fun b() = conversions
    fun c() = visitTimestamp
    fun d() = firstVisit
    fun e() = deviceId
    fun f() = pageId
    fun g() = pageStart
    fun h() = pingCounter
    fun i() = lastVisit
    fun j() = previousUrl
    fun k() = region
    fun l() = scrollPercent
    fun m() = sessionId
    fun n() = timeStamp
    fun o() = timeOnPage
    fun p() = url
    fun q() = userType
}
