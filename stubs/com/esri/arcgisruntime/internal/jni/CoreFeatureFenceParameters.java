// Stand-in for the map SDK (not served; README "Stand-ins"): the core of feature fence parameters; it holds the table, where clause and area of interest.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureFenceParameters extends CoreFenceParameters {
  private final CoreFeatureTable mFeatureTable;
  private String mWhereClause = "";
  private CoreGeometry mAreaOfInterest;

  public CoreFeatureFenceParameters(CoreFeatureTable featureTable) {
    this(featureTable, 0);
  }

  public CoreFeatureFenceParameters(CoreFeatureTable featureTable, double bufferDistance) {
    super(bufferDistance);
    mFeatureTable = featureTable;
  }

  public CoreFeatureTable getFeatureTable() {
    return mFeatureTable;
  }

  public String getWhereClause() {
    return mWhereClause;
  }

  public void setWhereClause(String whereClause) {
    mWhereClause = whereClause;
  }

  public CoreGeometry getAreaOfInterest() {
    return mAreaOfInterest;
  }

  public void setAreaOfInterest(CoreGeometry areaOfInterest) {
    mAreaOfInterest = areaOfInterest;
  }
}
