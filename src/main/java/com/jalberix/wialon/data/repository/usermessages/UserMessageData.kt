package com.jalberix.wialon.data.repository.usermessages

/** A message of the service (CMS) to the user, kept in the user's properties. */
data class UserMessageData(val id: Long, val title: String, val text: String, var isRead: Boolean = false)
