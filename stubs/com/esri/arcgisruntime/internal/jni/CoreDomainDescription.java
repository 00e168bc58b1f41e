// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a domain description; it holds the name and field type.
package com.esri.arcgisruntime.internal.jni;

public class CoreDomainDescription {
  private String mName;
  private FieldType mFieldType;

  public CoreDomainDescription(String name, FieldType fieldType) {
    mName = name;
    mFieldType = fieldType;
  }

  public String getName() {
    return mName;
  }

  public void setName(String value) {
    mName = value;
  }

  public FieldType getFieldType() {
    return mFieldType;
  }

  public void setFieldType(FieldType value) {
    mFieldType = value;
  }
}
