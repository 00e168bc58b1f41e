package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomainDescription;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * A CodedValueDomainDescription defines a domain with a set of possible values represented by codes.
 */
public final class CodedValueDomainDescription extends DomainDescription {

  /**
   * Kept as the subclass type so getInternal can return the coded-value core without a cast; the
   * base class holds the same object.
   */
  private final CoreCodedValueDomainDescription mCoreCodedValueDomainDescription;

  private List<CodedValueDescription> mValues;

  /**
   * Creates a CodedValueDomainDescription.
   *
   * @param name name of the domain
   * @param fieldType field type the domain will be applied to
   * @param values a collection of CodedValueDescription objects with valid codes
   */
  public CodedValueDomainDescription(String name, Field.Type fieldType, Iterable<CodedValueDescription> values) {
    // Arguments are checked in the static helper before the superclass constructor runs, since
    // nothing may precede this() call.
    this(createCoreDescription(name, fieldType, values));
  }

  /**
   * Creates a core description from the name, field type and values.
   *
   * @param name name of the domain
   * @param fieldType field type the domain will be applied to
   * @param values a collection of CodedValueDescription objects with valid codes
   * @return CoreCodedValueDomainDescription object
   */
  private static CoreCodedValueDomainDescription createCoreDescription(String name, Field.Type fieldType,
      Iterable<CodedValueDescription> values) {
    Preconditions.checkNotNull(name, "name");
    Preconditions.checkNotNull(fieldType, "fieldType");
    Preconditions.checkNotNull(values, "values");

    // The values are copied into a core array at construction, so later changes to the passed
    // iterable do not reach the description.
    return new CoreCodedValueDomainDescription(name, EnumConverter.toCoreFieldType(fieldType),
        ValueConverter.toCoreArray(values, CodedValueDescription.class));
  }

  private CodedValueDomainDescription(CoreCodedValueDomainDescription codedValueDomainDescription) {
    super(codedValueDomainDescription);
    mCoreCodedValueDomainDescription = codedValueDomainDescription;
  }

  /**
   * Returns a wrapped CodedValueDomainDescription object from the core instance.
   *
   * @param coreCodedValueDomainDescription core instance wrapped by the object to return
   * @return wrapped CodedValueDomainDescription object
   */
  public static CodedValueDomainDescription createFromInternal(
      CoreCodedValueDomainDescription coreCodedValueDomainDescription) {
    return coreCodedValueDomainDescription == null ? null : new CodedValueDomainDescription(coreCodedValueDomainDescription);
  }

  /**
   * Returns the core CodedValueDomainDescription object
   *
   * @return the core object used in jni
   */
  @Override
  public CoreCodedValueDomainDescription getInternal() {
    return mCoreCodedValueDomainDescription;
  }

  /**
   * Returns a collection of CodedValueDescriptions of valid codes.
   *
   * @return collection of CodedValueDescriptions
   */
  public List<CodedValueDescription> getValues() {
    if (mValues == null) {
      // The list is a view over the core array, created on first call and then reused.
      mValues = new CoreArrayList<>(mCoreCodedValueDomainDescription.getValues());
    }
    return mValues;
  }
}
