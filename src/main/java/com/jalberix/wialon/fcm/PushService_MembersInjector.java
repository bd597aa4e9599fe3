/*
 * Fills PushService's dependencies after the service is made: each static method takes the
 * instance and one dependency and assigns it straight to the matching field. Those fields must
 * therefore be reachable from this class in the same package, not private. The methods are
 * independent, so their order does not matter, but each field stays unset until its method runs,
 * and the service must not use that dependency before then.
 */
package com.jalberix.wialon.fcm;

import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.interactor.CanChangeServer;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;

/**
 * Holds no state; calling a method again replaces the value assigned before.
 */
public final class PushService_MembersInjector {
  public static void injectUpdateFcmToken(PushService instance, UpdateFcmToken updateFcmToken) {
    instance.updateFcmToken = updateFcmToken;
  }

  public static void injectUpdateFcmMessage(PushService instance, UpdateFcmMessage updateFcmMessage) {
    instance.updateFcmMessage = updateFcmMessage;
  }

  public static void injectLoadSettings(PushService instance, LoadSettings loadSettings) {
    instance.loadSettings = loadSettings;
  }

  public static void injectGetUnreadNotifications(PushService instance,
      GetUnreadNotifications getUnreadNotifications) {
    instance.getUnreadNotifications = getUnreadNotifications;
  }

  public static void injectGetUser(PushService instance, GetUser getUser) {
    instance.getUser = getUser;
  }

  public static void injectEventObservable(PushService instance, EventObservable eventObservable) {
    instance.eventObservable = eventObservable;
  }

  public static void injectGetAccountBaseUrl(PushService instance, GetAccountBaseUrl getAccountBaseUrl) {
    instance.getAccountBaseUrl = getAccountBaseUrl;
  }

  public static void injectCanChangeServer(PushService instance, CanChangeServer canChangeServer) {
    instance.canChangeServer = canChangeServer;
  }
}
