package com.jalberix.wialon.remote.api

/** The answer of one Wialon request: its value, or the error the server reported. */
class RemoteResponse<T> private constructor(val data: T?, val error: RemoteError?) {

    constructor(data: T) : this(data, null)

    constructor(error: RemoteError) : this(null, error)
}
