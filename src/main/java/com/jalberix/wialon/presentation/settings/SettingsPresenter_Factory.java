/*
 * Builds SettingsPresenter instances through Dagger's Factory interface, from thirteen
 * javax.inject Providers. The constructor and the static create method only store the providers
 * and call none of them. Each get() call asks every provider for a value, in constructor order,
 * and passes the results to newInstance. newInstance builds a presenter directly from ready
 * objects, so code that already holds the dependencies can use it without any providers.
 */
package com.jalberix.wialon.presentation.settings;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<LoadSettings> loadSettingsProvider;

  /**
   * Supplies the GetUser interactor, which becomes the presenter's second constructor argument.
   */
  private final Provider<GetUser> loadUserProvider;

  private final Provider<CheckAccountExpiration> checkAccountExpirationProvider;

  private final Provider<RegisterPushes> registerPushesProvider;

  private final Provider<UpdatePushes> updatePushesProvider;

  private final Provider<UnregisterPushes> unregisterPushesProvider;

  private final Provider<UpdateFcmToken> updateFcmTokenProvider;

  private final Provider<CheckPushes> checkPushesProvider;

  private final Provider<GetUserMessages> getUserMessagesProvider;

  /**
   * Supplies the ApplyAppSettings interactor, which becomes the tenth constructor argument.
   */
  private final Provider<ApplyAppSettings> saveSettingsProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  /**
   * Supplies the EventSubscriber, which is the last constructor argument in get() and newInstance.
   */
  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * Only stores the providers, so nothing is resolved until get() runs.
   */
  public SettingsPresenter_Factory(
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    this.loadSettingsProvider = loadSettingsProvider;
    this.loadUserProvider = loadUserProvider;
    this.checkAccountExpirationProvider = checkAccountExpirationProvider;
    this.registerPushesProvider = registerPushesProvider;
    this.updatePushesProvider = updatePushesProvider;
    this.unregisterPushesProvider = unregisterPushesProvider;
    this.updateFcmTokenProvider = updateFcmTokenProvider;
    this.checkPushesProvider = checkPushesProvider;
    this.getUserMessagesProvider = getUserMessagesProvider;
    this.saveSettingsProvider = saveSettingsProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public SettingsPresenter get() {
    return newInstance(loadSettingsProvider.get(), loadUserProvider.get(), checkAccountExpirationProvider.get(), registerPushesProvider.get(), updatePushesProvider.get(), unregisterPushesProvider.get(), updateFcmTokenProvider.get(), checkPushesProvider.get(), getUserMessagesProvider.get(), saveSettingsProvider.get(), intentNavigatorProvider.get(), appNavigatorProvider.get(), subscriberProvider.get());
  }

  /**
   * Has the same parameters and order as the constructor and only wraps them, so callers can
   * register the factory before any dependency exists.
   */
  public static SettingsPresenter_Factory create(
      Provider<LoadSettings> loadSettingsProvider,
      Provider<GetUser> loadUserProvider,
      Provider<CheckAccountExpiration> checkAccountExpirationProvider,
      Provider<RegisterPushes> registerPushesProvider,
      Provider<UpdatePushes> updatePushesProvider,
      Provider<UnregisterPushes> unregisterPushesProvider,
      Provider<UpdateFcmToken> updateFcmTokenProvider,
      Provider<CheckPushes> checkPushesProvider,
      Provider<GetUserMessages> getUserMessagesProvider,
      Provider<ApplyAppSettings> saveSettingsProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<EventSubscriber> subscriberProvider) {
    return new SettingsPresenter_Factory(loadSettingsProvider, loadUserProvider, checkAccountExpirationProvider, registerPushesProvider, updatePushesProvider, unregisterPushesProvider, updateFcmTokenProvider, checkPushesProvider, getUserMessagesProvider, saveSettingsProvider, intentNavigatorProvider, appNavigatorProvider, subscriberProvider);
  }

  /**
   * Passes its arguments to the SettingsPresenter constructor in the same positions; the thirteen
   * parameter types all differ, so a change to that constructor's order fails to compile here
   * instead of swapping values.
   */
  public static SettingsPresenter newInstance(LoadSettings loadSettings, GetUser getUser,
      CheckAccountExpiration checkAccountExpiration, RegisterPushes registerPushes,
      UpdatePushes updatePushes, UnregisterPushes unregisterPushes, UpdateFcmToken updateFcmToken,
      CheckPushes checkPushes, GetUserMessages getUserMessages, ApplyAppSettings applyAppSettings,
      IntentNavigator intentNavigator, AppNavigator appNavigator, EventSubscriber subscriber) {
    return new SettingsPresenter(loadSettings, getUser, checkAccountExpiration, registerPushes, updatePushes, unregisterPushes, updateFcmToken, checkPushes, getUserMessages, applyAppSettings, intentNavigator, appNavigator, subscriber);
  }
}
