/*
 * A Dagger subcomponent, built through its nested builder with no arguments, that fills the
 * injected members of PushService.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.fcm.PushService
import dagger.Subcomponent

@Subcomponent
interface ServiceComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): ServiceComponent
    }

    fun inject(service: PushService)
}
