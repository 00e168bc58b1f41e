/*
 * Robolectric tests of data wrappers around native core peers: a coded value domain description,
 * the contingent value kinds and a contingent values definition. They check that values and field
 * type reach the core and come back when a wrapper is rebuilt from its peer. They also check that
 * one peer yields one shared wrapper, and that a definition loads through its core and calls its
 * listener once.
 */
package com.esri.arcgisruntime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.esri.arcgisruntime.internal.jni.CoreCodedValue;
import com.esri.arcgisruntime.internal.jni.CoreContingentAnyValue;
import com.esri.arcgisruntime.internal.jni.CoreContingentCodedValue;
import com.esri.arcgisruntime.internal.jni.CoreContingentRangeValue;
import com.esri.arcgisruntime.internal.jni.CoreContingentValuesDefinition;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.loadable.LoadStatus;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
  @Test
  public void codedValueDomainDescriptionHandsItsValuesAndTypeToTheCore() {
    // Each coded value pairs a display name with its code.
    CodedValueDescription low = new CodedValueDescription("Low", 1);
    CodedValueDescription high = new CodedValueDescription("High", 3);
    CodedValueDomainDescription description =
        new CodedValueDomainDescription("Severity", Field.Type.SHORT, List.of(low, high));

    assertEquals(List.of(low, high), description.getValues());
    // Rebuilding the description from its core peer gives a CodedValueDomainDescription with equal
    // values, so the values were stored in the core.
    assertEquals(List.of(low, high),
        ((CodedValueDomainDescription) DomainDescription.createFromInternal(description.getInternal())).getValues());
    assertEquals(Field.Type.SHORT, description.getFieldType());
    // The field type can be changed after construction.
    description.setFieldType(Field.Type.TEXT);
    assertEquals(Field.Type.TEXT, description.getFieldType());

    // A null name, field type or value list is refused at construction, and the setters refuse
    // null the same way.
    assertThrows(IllegalArgumentException.class, () -> new CodedValueDomainDescription(null, Field.Type.SHORT, List.of()));
    assertThrows(IllegalArgumentException.class, () -> new CodedValueDomainDescription("Severity", null, List.of()));
    assertThrows(IllegalArgumentException.class, () -> new CodedValueDomainDescription("Severity", Field.Type.SHORT, null));
    assertThrows(IllegalArgumentException.class, () -> description.setName(null));
    assertThrows(IllegalArgumentException.class, () -> description.setFieldType(null));
  }

  @Test
  public void contingentValuesAreWrappedOncePerCorePeer() {
    CoreContingentAnyValue any = new CoreContingentAnyValue();
    // Wrapping the same peer twice gives the same object, while a different peer gives a new one.
    assertSame(ContingentAnyValue.createFromInternal(any), ContingentAnyValue.createFromInternal(any));
    assertNotSame(ContingentAnyValue.createFromInternal(any), ContingentAnyValue.createFromInternal(new CoreContingentAnyValue()));
    // A null peer gives a null wrapper instead of throwing.
    assertNull(ContingentNullValue.createFromInternal(null));

    CoreContingentCodedValue coded = new CoreContingentCodedValue(new CoreCodedValue());
    ContingentCodedValue codedValue = ContingentCodedValue.createFromInternal(coded);
    assertSame(codedValue, ContingentCodedValue.createFromInternal(coded));
    // The nested coded value wraps the very peer that the contingent coded value holds.
    assertSame(coded.getCodedValue(), codedValue.getCodedValue().getInternal());

    ContingentRangeValue range = ContingentRangeValue.createFromInternal(
        new CoreContingentRangeValue(new CoreElement(1), new CoreElement(9)));
    // Minimum and maximum are read back from the core elements as the integers 1 and 9.
    assertEquals(1, range.getMinValue());
    assertEquals(9, range.getMaxValue());
  }

  @Test
  public void contingentValuesDefinitionLoadsThroughItsCore() {
    ContingentValuesDefinition definition = ContingentValuesDefinition.createFromInternal(new CoreContingentValuesDefinition());
    // A one-element array lets the lambda count its calls, since a captured local must be
    // effectively final.
    int[] done = new int[1];
    definition.addDoneLoadingListener(() -> done[0]++);
    definition.loadAsync();

    // The status is LOADED straight after loadAsync returns, and the listener has run exactly
    // once.
    assertEquals(LoadStatus.LOADED, definition.getLoadStatus());
    assertEquals(1, done[0]);
    // A fresh core definition has no field groups.
    assertTrue(definition.getFieldGroups().isEmpty());
  }
}
