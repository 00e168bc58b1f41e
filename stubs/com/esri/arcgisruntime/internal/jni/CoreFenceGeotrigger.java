// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a fence geotrigger; it holds its rule and fences (no geofencing here).
package com.esri.arcgisruntime.internal.jni;

public class CoreFenceGeotrigger extends CoreGeotrigger {
  private final CoreFenceParameters mFenceParameters;
  private CoreFenceRuleType mRuleType;
  private CoreFenceEnterExitSpatialRelationship mEnterExitSpatialRelationship =
      CoreFenceEnterExitSpatialRelationship.ENTERINTERSECTSANDEXITDOESNOTINTERSECT;
  private CoreFenceGeotriggerFeedAccuracyMode mFeedAccuracyMode = CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRY;

  public CoreFenceGeotrigger(CoreGeotriggerFeed feed, CoreFenceRuleType ruleType, CoreFenceParameters fenceParameters) {
    super(feed);
    mRuleType = ruleType;
    mFenceParameters = fenceParameters;
  }

  public CoreFenceGeotrigger(CoreGeotriggerFeed feed, CoreFenceRuleType ruleType, CoreFenceParameters fenceParameters,
      CoreArcadeExpression messageExpression, String name) {
    this(feed, ruleType, fenceParameters);
    setMessageExpression(messageExpression);
    setName(name);
  }

  public CoreFenceParameters getFenceParameters() {
    return mFenceParameters;
  }

  public CoreFenceRuleType getRuleType() {
    return mRuleType;
  }

  public void setRuleType(CoreFenceRuleType ruleType) {
    mRuleType = ruleType;
  }

  public CoreFenceEnterExitSpatialRelationship getEnterExitSpatialRelationship() {
    return mEnterExitSpatialRelationship;
  }

  public void setEnterExitSpatialRelationship(CoreFenceEnterExitSpatialRelationship relationship) {
    mEnterExitSpatialRelationship = relationship;
  }

  public CoreFenceGeotriggerFeedAccuracyMode getFeedAccuracyMode() {
    return mFeedAccuracyMode;
  }

  public void setFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode feedAccuracyMode) {
    mFeedAccuracyMode = feedAccuracyMode;
  }
}
