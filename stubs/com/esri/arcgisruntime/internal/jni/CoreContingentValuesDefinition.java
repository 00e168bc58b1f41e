// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a table's contingent values definition; it loads at once (no service is asked) and holds its field groups.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.internal.portal.AbstractLoadable;

public class CoreContingentValuesDefinition extends AbstractLoadable {
  private final CoreArray mFieldGroups = new CoreArray();

  @Override
  protected void doLoad(boolean forced) {
    setLoadFailure(null);
  }

  public CoreArray getFieldGroups() {
    return mFieldGroups;
  }
}
