// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a geotrigger; it holds its feed, name and message expression.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeotrigger {
  private final CoreGeotriggerFeed mFeed;
  private final CoreArray mRequestedActions = new CoreArray();
  private final String mGeotriggerId = java.util.UUID.randomUUID().toString();
  private CoreArcadeExpression mMessageExpression;
  private String mName = "";

  protected CoreGeotrigger(CoreGeotriggerFeed feed) {
    mFeed = feed;
  }

  public CoreGeotriggerFeed getFeed() {
    return mFeed;
  }

  public String getGeotriggerId() {
    return mGeotriggerId;
  }

  public CoreArray getRequestedActions() {
    return mRequestedActions;
  }

  public CoreArcadeExpression getMessageExpression() {
    return mMessageExpression;
  }

  public void setMessageExpression(CoreArcadeExpression messageExpression) {
    mMessageExpression = messageExpression;
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }
}
