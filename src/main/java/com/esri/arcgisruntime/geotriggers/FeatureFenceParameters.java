package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreFeatureFenceParameters;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Defines parameters for creating a geofence from features.
 * <p>
 * Instances of this class are used as fence parameters when creating a {@link FenceGeotrigger}.
 */
public class FeatureFenceParameters extends FenceParameters {

  /**
   * Every getter and setter delegates to this native object; it is fixed for the life of the
   * wrapper and also handed to the superclass.
   */
  private final CoreFeatureFenceParameters mCoreFeatureFenceParameters;

  /**
   * Cached wrapper of the area of interest; null means it has not been read yet or was set to
   * null, so the next get asks the native object again.
   */
  private Geometry mAreaOfInterest;
  private FeatureTable mFeatureTable;

  /**
   * Creates an instance of FeatureFenceParameters.
   *
   * @param featureTable the FeatureTable for the features to be used for the geofence
   */
  public FeatureFenceParameters(FeatureTable featureTable) {
    // The native parameters are built and null-checked before the private constructor runs, since
    // a this(...) call must come first in a constructor.
    this(createCoreParameters(featureTable));
    // Overwrites whatever the private constructor's getFeatureTable() cached, so the caller's own
    // FeatureTable instance is the one returned later.
    mFeatureTable = featureTable;
  }

  /**
   * Creates an instance of FeatureFenceParameters.
   *
   * @param featureTable   the FeatureTable for the features to be used for the geofence
   * @param bufferDistance the distance around the features to include in the geofence
   */
  public FeatureFenceParameters(FeatureTable featureTable, double bufferDistance) {
    this(createCoreParametersWithDistance(featureTable, bufferDistance));
    mFeatureTable = featureTable;
  }

  private FeatureFenceParameters(CoreFeatureFenceParameters coreFeatureFenceParameters) {
    super(coreFeatureFenceParameters);
    mCoreFeatureFenceParameters = coreFeatureFenceParameters;
    // Fills the feature table cache at construction; for wrappers made by createFromInternal this
    // is the only place the table gets read.
    getFeatureTable();
  }

  private static CoreFeatureFenceParameters createCoreParameters(FeatureTable featureTable) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    return new CoreFeatureFenceParameters(featureTable.getInternal());
  }

  private static CoreFeatureFenceParameters createCoreParametersWithDistance(FeatureTable featureTable, double bufferDistance) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    return new CoreFeatureFenceParameters(featureTable.getInternal(), bufferDistance);
  }

  /**
   * Returns a FeatureFenceParameters given a native reference.
   *
   * @param coreFeatureFenceParameters the native reference
   * @return a FeatureFenceParameters, or null if the native reference is null
   */
  public static FeatureFenceParameters createFromInternal(CoreFeatureFenceParameters coreFeatureFenceParameters) {
    // A null native reference gives null, never an empty wrapper.
    return coreFeatureFenceParameters == null ? null : new FeatureFenceParameters(coreFeatureFenceParameters);
  }

  /**
   * Gets the area of interest.
   *
   * @return the area of interest
   * @see #setAreaOfInterest(Geometry)
   */
  public Geometry getAreaOfInterest() {
    // The cache is only filled when it is null, so if the native object has no area of interest,
    // each call converts it again.
    if (mAreaOfInterest == null) {
      mAreaOfInterest = InternalConverter.convert(mCoreFeatureFenceParameters.getAreaOfInterest());
    }
    return mAreaOfInterest;
  }

  /**
   * Gets the feature table that defines the geofence.
   * <p>
   * The result is initialized during construction.
   *
   * @return the feature table
   */
  public FeatureTable getFeatureTable() {
    if (mFeatureTable == null) {
      mFeatureTable = InternalConverter.convert(mCoreFeatureFenceParameters.getFeatureTable());
    }
    return mFeatureTable;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CoreFeatureFenceParameters getInternal() {
    return mCoreFeatureFenceParameters;
  }

  /**
   * Gets the where clause used to filter features in the geofence.
   *
   * @return the where clause used to filter features in the geofence
   * @see #setWhereClause(String)
   */
  public String getWhereClause() {
    return mCoreFeatureFenceParameters.getWhereClause();
  }

  /**
   * Sets the area of interest for the geofence.
   *
   * @param geometry the Geometry used as an area of interest, can be <code>null</code>
   * @see #getAreaOfInterest()
   */
  public void setAreaOfInterest(Geometry geometry) {
    // The cache is updated together with the native value so that a later get returns this same
    // Geometry instance, or null when cleared.
    mAreaOfInterest = geometry;
    mCoreFeatureFenceParameters.setAreaOfInterest((geometry == null) ? null : geometry.getInternal());
  }

  /**
   * Sets the where clause used to filter features in the geofence.
   *
   * @param whereClause the where clause used to filter features in the
   *                    geofence
   * @see #getWhereClause()
   */
  public void setWhereClause(String whereClause) {
    // A null where clause is rejected here; to drop the filter, a value other than null has to be
    // passed.
    Preconditions.checkNotNull(whereClause, "whereClause");
    mCoreFeatureFenceParameters.setWhereClause(whereClause);
  }
}
