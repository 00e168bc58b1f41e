// Stand-in for the map SDK (not served; README "Stand-ins"): a name and code of a coded value domain, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValueDescription;
import com.esri.arcgisruntime.internal.jni.CoreElement;

public final class CodedValueDescription {
  private final CoreCodedValueDescription mCoreCodedValueDescription;

  public CodedValueDescription(String name, Object value) {
    mCoreCodedValueDescription = new CoreCodedValueDescription(name, new CoreElement(value));
  }

  public CoreCodedValueDescription getInternal() {
    return mCoreCodedValueDescription;
  }
}
