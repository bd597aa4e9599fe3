package com.jalberix.wialon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.secuirtyconceptspty.security_concepts";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wialon_wialonHosting_whiteLabel_comSecuirtyconceptsptySecurity_concepts";
  public static final int VERSION_CODE = 2633;
  public static final String VERSION_NAME = "2.8.2633";
  public static final boolean IS_INTERNAL_GIS = false;
  public static final String MAPS_API = "GoogleMaps";
  public static final String MAPS_NAME = "WebGIS";
  public static final String FEEDBACK_EMAIL = "feedback@example.com";
  public static final String SDK_URL = "https://hst-api.wialon.com/";
  public static final boolean HAS_OUR_GOOGLE_KEY = false;
}
