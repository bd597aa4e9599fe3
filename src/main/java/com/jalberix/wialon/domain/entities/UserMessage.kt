package com.jalberix.wialon.domain.entities

// A CMS message for the user
data class UserMessage(val messageId: Long?, val head: String, val body: String)
