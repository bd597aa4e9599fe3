package com.jalberix.wialon.domain.core.failure

// Thrown by repositories; UseCase.execute delivers its failure as Either.Left.
class FailureException(val failure: Failure, cause: Throwable? = null) : RuntimeException(cause)
