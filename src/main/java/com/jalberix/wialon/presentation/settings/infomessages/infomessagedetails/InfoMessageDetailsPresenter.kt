/*
 * Injectable presenter whose single constructor dependency is the server-time-with-zone use case.
 */
package com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails

import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import javax.inject.Inject

class InfoMessageDetailsPresenter @Inject constructor(getServerTimeWithZone: GetServerTimeWithZone)
