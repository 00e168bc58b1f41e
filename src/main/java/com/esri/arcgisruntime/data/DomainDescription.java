package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomainDescription;
import com.esri.arcgisruntime.internal.jni.CoreDomainDescription;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A DomainDescription is a base class defining properties of an attribute domain.
 */
public class DomainDescription {

  private final CoreDomainDescription mCoreDomainDescription;

  /**
   * Creates a DomainDescription with core domain description that is wrapped.
   *
   * @param coreDomainDescription core domain description that is wrapped
   */
  protected DomainDescription(CoreDomainDescription coreDomainDescription) {
    // Subclasses pass their own core object here so the base getters and setters act on the same
    // instance.
    this.mCoreDomainDescription = coreDomainDescription;
  }

  /**
   * Returns a wrapped DomainDescription object from the core instance.
   *
   * @param coreDomainDescription core instance wrapped by the object to return
   * @return wrapped DomainDescription object
   */
  public static DomainDescription createFromInternal(CoreDomainDescription coreDomainDescription) {
    // A coded value core object is wrapped by its own subclass, so its values stay reachable.
    if (coreDomainDescription instanceof CoreCodedValueDomainDescription) {
      return CodedValueDomainDescription.createFromInternal((CoreCodedValueDomainDescription) coreDomainDescription);
    }
    return coreDomainDescription == null ? null : new DomainDescription(coreDomainDescription);
  }

  /**
   * Returns the field type the domain will be applied to.
   *
   * @return field type the domain will be applied to
   */
  public Field.Type getFieldType() {
    return EnumConverter.fromCoreFieldType(mCoreDomainDescription.getFieldType());
  }

  /**
   * Returns the core DomainDescription object
   *
   * @return the core object used in jni
   */
  public CoreDomainDescription getInternal() {
    return mCoreDomainDescription;
  }

  /**
   * Returns the name of the domain.
   *
   * @return name of the domain
   */
  public String getName() {
    return mCoreDomainDescription.getName();
  }

  /**
   * Sets the field type the domain will be applied to.
   *
   * @param fieldType field type the domain will be applied to
   */
  public void setFieldType(Field.Type fieldType) {
    // Null is rejected before conversion, so the core field type is never set from a null.
    Preconditions.checkNotNull(fieldType, "fieldType");

    mCoreDomainDescription.setFieldType(EnumConverter.toCoreFieldType(fieldType));
  }

  /**
   * Sets the name of the domain.
   *
   * @param name name of the domain
   */
  public void setName(String name) {
    Preconditions.checkNotNull(name, "name");

    mCoreDomainDescription.setName(name);
  }
}
