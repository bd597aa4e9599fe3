/*
 * The three non-failure outcomes CheckPushes can produce, each a singleton object.
 */
package com.jalberix.wialon.domain.interactor.notifications

sealed class PushesCheckResult {
    object HaveValidSubscription : PushesCheckResult()
    object HaveSubscriptionWithAnotherFcm : PushesCheckResult()
    object NoSubscription : PushesCheckResult()
}
