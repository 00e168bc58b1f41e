// Stand-in for the map SDK (not served; README "Stand-ins"): the runtime environment. No licence key is accepted here, so the
// licence level stays LITE; the API key is only kept.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
  public enum LicenseLevel { LITE, BASIC, STANDARD, ADVANCED }

  private static String sApiKey = "";

  private ArcGISRuntimeEnvironment() {
  }

  /** Refuses every licence key: returns false and the level stays LITE. */
  public static boolean setLicense(String licenseKey) {
    return false;
  }

  public static LicenseLevel getLicenseLevel() {
    return LicenseLevel.LITE;
  }

  public static void setApiKey(String apiKey) {
    sApiKey = apiKey;
  }

  public static String getApiKey() {
    return sApiKey;
  }

  public static void initialize() {
  }

  public static String getUserAgent() {
    return "MapSDK-Android/1.0";
  }
}
