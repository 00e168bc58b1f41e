// Stand-in for the map SDK (not served; README "Stand-ins"): the argument checks of the SDK.
package com.esri.arcgisruntime.internal.util;

public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T value, String parameterName) {
    if (value == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", parameterName));
    }
    return value;
  }

  public static void checkNotEmpty(String value, String parameterName) {
    checkNotNull(value, parameterName);
    if (value.isEmpty()) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be empty", parameterName));
    }
  }

  public static void checkValidNumber(double value, String parameterName) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      throw new IllegalArgumentException(String.format("Parameter %s must be a finite number", parameterName));
    }
  }

  public static void checkPositive(double value, String parameterName) {
    if (!(value > 0)) {
      throw new IllegalArgumentException(String.format("Parameter %s must be greater than zero", parameterName));
    }
  }

  public static void checkLowerBound(double value, String parameterName, double lowerBound) {
    if (value < lowerBound) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be less than %s", parameterName, lowerBound));
    }
  }

  public static void checkInRange(double value, String parameterName, double min, double max) {
    if (!(value >= min && value <= max)) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", parameterName));
    }
  }

  public static void checkNotInterrupted(Thread thread, String message) throws InterruptedException {
    if (thread.isInterrupted()) {
      throw new InterruptedException(message);
    }
  }
}
