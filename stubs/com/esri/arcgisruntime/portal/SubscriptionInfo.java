// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's subscription, its fields named by its JSON keys.
package com.esri.arcgisruntime.portal;

public final class SubscriptionInfo {
  public enum State {
    ACTIVE("active"), EXPIRED("expired"), TRIAL("trial"), UNKNOWN("unknown");

    private final String mJson;

    State(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private String id;
  private String type;
  private State state;
  private long expDate;
  private int maxUsers;

  public State getState() {
    return state;
  }
}
