/*
 * Builds BaseMapPresenter objects from six stored providers and resolves them only when get() is
 * called. get() pulls one instance from each provider in the order loadSettings, subscriber,
 * listenLocation, getLocation, applyAppSettings, getAllUnits. It passes them to newInstance, which
 * runs the BaseMapPresenter constructor. No presenter is cached here, so every get() yields a
 * fresh object.
 */
package com.jalberix.wialon.presentation.map.base;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMapPresenter_Factory implements Factory<BaseMapPresenter> {
  private final Provider<LoadSettings> loadSettingsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<ApplyAppSettings> applyAppSettingsProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  /**
   * Stores the handles without calling or checking them. A null provider therefore only shows up
   * as a NullPointerException on the first get(), not when the factory is built.
   */
  public BaseMapPresenter_Factory(Provider<LoadSettings> loadSettingsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider) {
    this.loadSettingsProvider = loadSettingsProvider;
    this.subscriberProvider = subscriberProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.applyAppSettingsProvider = applyAppSettingsProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
  }

  @Override
  public BaseMapPresenter get() {
    // Every call pulls all six instances, so any work a provider does runs once per presenter
    // requested.
    return newInstance(loadSettingsProvider.get(), subscriberProvider.get(), listenLocationProvider.get(), getLocationProvider.get(), applyAppSettingsProvider.get(), getAllUnitsProvider.get());
  }

  /**
   * A static alternative to the constructor that returns a new factory on each call; it does not
   * reuse an earlier one.
   */
  public static BaseMapPresenter_Factory create(Provider<LoadSettings> loadSettingsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<ApplyAppSettings> applyAppSettingsProvider,
      Provider<GetAllUnits> getAllUnitsProvider) {
    return new BaseMapPresenter_Factory(loadSettingsProvider, subscriberProvider, listenLocationProvider, getLocationProvider, applyAppSettingsProvider, getAllUnitsProvider);
  }

  public static BaseMapPresenter newInstance(LoadSettings loadSettings, EventSubscriber subscriber,
      ListenLocation listenLocation, GetLocation getLocation, ApplyAppSettings applyAppSettings,
      GetAllUnits getAllUnits) {
    return new BaseMapPresenter(loadSettings, subscriber, listenLocation, getLocation, applyAppSettings, getAllUnits);
  }
}
