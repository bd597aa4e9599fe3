package com.jalberix.wialon.domain.core.failure

// Not sealed: callers match only the cases they handle (SettingsPresenter).
abstract class Failure {
    object NetworkConnection : Failure()
    class ServerError(val code: Int? = null, val cause: Throwable? = null) : Failure()
    object AccessDeniedFailure : Failure()
    object FcmTokenNotAvailable : Failure()
    object SessionExpired : Failure()
}
