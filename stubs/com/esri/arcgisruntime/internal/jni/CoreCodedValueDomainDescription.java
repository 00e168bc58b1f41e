// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a coded value domain description; it holds the coded value descriptions.
package com.esri.arcgisruntime.internal.jni;

public class CoreCodedValueDomainDescription extends CoreDomainDescription {
  private final CoreArray mValues;

  public CoreCodedValueDomainDescription(String name, FieldType fieldType, CoreArray values) {
    super(name, fieldType);
    mValues = values;
  }

  public CoreArray getValues() {
    return mValues;
  }
}
