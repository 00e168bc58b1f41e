// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a location geotrigger feed; it holds its data source and filter.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocationGeotriggerFeed extends CoreGeotriggerFeed {
  private CoreLocationDataSource mLocationDataSource;
  private CoreArcadeExpression mFilter;

  public CoreLocationGeotriggerFeed() {
  }

  public CoreLocationGeotriggerFeed(CoreLocationDataSource locationDataSource) {
    mLocationDataSource = locationDataSource;
  }

  public CoreLocationDataSource getLocationDataSource() {
    return mLocationDataSource;
  }

  public void setLocationDataSource(CoreLocationDataSource locationDataSource) {
    mLocationDataSource = locationDataSource;
  }

  public CoreArcadeExpression getFilter() {
    return mFilter;
  }

  public void setFilter(CoreArcadeExpression filter) {
    mFilter = filter;
  }
}
