@file:JvmName("EitherExt")

package com.jalberix.wialon.domain.core

// Separate file: right(x) in Either.kt has the same JVM signature.
fun <R> R.right(): Either<Nothing, R> = Either.Right(this)
