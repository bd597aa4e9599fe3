package com.jalberix.wialon.domain.core

// Result of a use case: Left carries the failure, Right the value.
sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    fun either(failureComputation: (L) -> Any, successComputation: (R) -> Any): Any =
        when (this) {
            is Left -> failureComputation(a)
            is Right -> successComputation(b)
        }
}

fun <R> right(b: R): Either<Nothing, R> = Either.Right(b)
