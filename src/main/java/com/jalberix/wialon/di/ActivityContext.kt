package com.jalberix.wialon.di

import javax.inject.Scope

// Scope of the ActivityComponent (one instance per MainActivity)
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
