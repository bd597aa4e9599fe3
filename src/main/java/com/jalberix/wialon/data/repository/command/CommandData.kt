package com.jalberix.wialon.data.repository.command

/** A unit command: name, type ("c"), link type ("l": "", "tcp", "sms", ...), default parameter. */
data class CommandData(val name: String, val type: String, val linkType: String, val param: String)
