package com.jalberix.wialon.domain.entities

// A CMS message for the user
data class UserMessage(val messageId: Int?, val head: String, val body: String)
