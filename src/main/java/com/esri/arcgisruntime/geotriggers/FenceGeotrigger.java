package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.arcade.ArcadeExpression;
import com.esri.arcgisruntime.internal.jni.CoreFenceGeotrigger;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines a geotrigger based on a geofence.
 */
public class FenceGeotrigger extends Geotrigger {

  /**
   * Fixed native trigger; the base class holds the same reference under its own type.
   */
  private final CoreFenceGeotrigger mCoreFenceGeotrigger;

  private FenceParameters mFenceParameters;

  /**
   * Creates a FenceGeotrigger instance from a native reference.
   *
   * @param coreFenceGeotrigger the native reference
   * @return a FenceGeotrigger, or null if the native reference is null
   */
  public static FenceGeotrigger createFromInternal(CoreFenceGeotrigger coreFenceGeotrigger) {
    return coreFenceGeotrigger == null ? null : new FenceGeotrigger(coreFenceGeotrigger);
  }

  /**
   * Creates an instance of FenceGeotrigger.
   *
   * @param feed              the feed to be monitored by the geotrigger
   * @param ruleType          the rule type for the geofence
   * @param fenceParameters   the parameter defining the geofence
   * @param messageExpression the expression of the message to be reported in notifications. This can be <code>null</code>.
   * @param name              the name of the geotrigger
   */
  public FenceGeotrigger(GeotriggerFeed feed, FenceRuleType ruleType, FenceParameters fenceParameters,
                         ArcadeExpression messageExpression, String name) {
    // Null checks on feed, rule type, parameters and name run inside the static factory before any
    // field is set; the message expression may be null.
    this(createCoreGeotriggerWithMessage(feed, ruleType, fenceParameters, messageExpression, name));
    // The caller's objects are cached so the getters hand them back as they were passed in, not as
    // fresh wrappers.
    mFeed = feed;
    mFenceParameters = fenceParameters;
    mMessageExpression = messageExpression;
    // This is a no-op, because mFenceParameters was set just above.
    getFenceParameters();
  }

  /**
   * Creates an instance of FenceGeotrigger.
   *
   * @param feed            the feed to be monitored by the geotrigger
   * @param ruleType        the rule type for the geofence
   * @param fenceParameters the parameter defining the geofence
   */
  public FenceGeotrigger(GeotriggerFeed feed, FenceRuleType ruleType, FenceParameters fenceParameters) {
    this(createCoreGeotrigger(feed, ruleType, fenceParameters));
    mFeed = feed;
    mFenceParameters = fenceParameters;
  }

  private FenceGeotrigger(CoreFenceGeotrigger coreGeotrigger) {
    super(coreGeotrigger);
    mCoreFenceGeotrigger = coreGeotrigger;
    // At this point the public constructors have not yet assigned mFenceParameters, so this always
    // converts from the native object; the public constructors then replace that value.
    getFenceParameters();
  }

  private static CoreFenceGeotrigger createCoreGeotrigger(GeotriggerFeed feed, FenceRuleType ruleType,
                                                          FenceParameters fenceParameters) {
    Preconditions.checkNotNull(feed, "feed");
    Preconditions.checkNotNull(ruleType, "ruleType");
    Preconditions.checkNotNull(fenceParameters, "fenceParameters");
    // Unlike the five-argument constructor, this form sends no name and no message expression to
    // the native trigger.
    return new CoreFenceGeotrigger(feed.getInternal(), InternalConverter.convert(ruleType),
        fenceParameters.getInternal());
  }

  private static CoreFenceGeotrigger createCoreGeotriggerWithMessage(GeotriggerFeed feed, FenceRuleType ruleType,
                                                                     FenceParameters fenceParameters, ArcadeExpression messageExpression, String name) {
    Preconditions.checkNotNull(feed, "feed");
    Preconditions.checkNotNull(ruleType, "ruleType");
    Preconditions.checkNotNull(fenceParameters, "fenceParameters");
    Preconditions.checkNotNull(name, "name");
    return new CoreFenceGeotrigger(feed.getInternal(), InternalConverter.convert(ruleType),
        fenceParameters.getInternal(), messageExpression == null ? null : messageExpression.getInternal(), name);
  }

  /**
   * Gets the current setting for enter/exit behavior.
   *
   * @return the enter/exit spatial relationship
   */
  public FenceEnterExitSpatialRelationship getEnterExitSpatialRelationship() {
    return InternalConverter.convert(mCoreFenceGeotrigger.getEnterExitSpatialRelationship());
  }

  /**
   * Gets the current setting for feed accuracy mode.
   *
   * @return the feed accuracy mode for a feed
   */
  public FenceGeotriggerFeedAccuracyMode getFeedAccuracyMode() {
    return InternalConverter.convert(mCoreFenceGeotrigger.getFeedAccuracyMode());
  }

  /**
   * Gets the fence parameters for a geotrigger as a FenceParameters object.
   *
   * @return the fence parameters for a geotrigger
   */
  public FenceParameters getFenceParameters() {
    // Lazy conversion; InternalConverter picks the concrete FenceParameters subclass from the
    // native type.
    if (mFenceParameters == null) {
      mFenceParameters = InternalConverter.convert(mCoreFenceGeotrigger.getFenceParameters());
    }
    return mFenceParameters;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CoreFenceGeotrigger getInternal() {
    return mCoreFenceGeotrigger;
  }

  /**
   * Gets the rule type of a geotrigger.
   *
   * @return the ruleType of the geofence defined by the geotrigger
   */
  public FenceRuleType getRuleType() {
    return InternalConverter.convert(mCoreFenceGeotrigger.getRuleType());
  }

  /**
   * Sets enter/exit behavior.
   *
   * @param enterExitSpatialRelationship the enter/exit spatial relationship
   * @see #getEnterExitSpatialRelationship()
   */
  public void setEnterExitSpatialRelationship(FenceEnterExitSpatialRelationship enterExitSpatialRelationship) {
    Preconditions.checkNotNull(enterExitSpatialRelationship, "enterExitSpatialRelationship");
    mCoreFenceGeotrigger.setEnterExitSpatialRelationship(InternalConverter.convert(enterExitSpatialRelationship));
  }

  /**
   * Sets feed accuracy mode.
   *
   * @param feedAccuracyMode the feed accuracy mode for a feed
   * @see #getFeedAccuracyMode()
   */
  public void setFeedAccuracyMode(FenceGeotriggerFeedAccuracyMode feedAccuracyMode) {
    Preconditions.checkNotNull(feedAccuracyMode, "feedAccuracyMode");
    mCoreFenceGeotrigger.setFeedAccuracyMode(InternalConverter.convert(feedAccuracyMode));
  }

  /**
   * Sets the rule type of the geotrigger.
   *
   * @param ruleType the rule type of the geofence
   * @see #getRuleType()
   */
  public void setRuleType(FenceRuleType ruleType) {
    Preconditions.checkNotNull(ruleType, "ruleType");
    mCoreFenceGeotrigger.setRuleType(InternalConverter.convert(ruleType));
  }
}
