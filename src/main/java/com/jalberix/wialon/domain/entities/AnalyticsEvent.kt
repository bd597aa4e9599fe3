/*
 * Value holder for one analytics event with a single named parameter.
 */
package com.jalberix.wialon.domain.entities

data class AnalyticsEvent(val name: String, val paramName: String, val paramValue: String)
