/*
 * Checks the popup element wrappers under Robolectric. Each element type is built and its getters
 * are read back. createFromInternal on its core object must give a wrapper of the same class
 * holding that very core object. Null constructor and setter arguments must throw
 * IllegalArgumentException.
 */
package com.esri.arcgisruntime.mapping.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupElementsTest {
  @Test
  public void eachPopupElementHandsOnToItsCoreAndComesBackAsItsKind() {
    PopupField field = new PopupField();
    PopupMedia chart = new PopupMedia();
    PopupExpression expression = new PopupExpression();
    TextPopupElement text = new TextPopupElement("<b>Park</b>");
    FieldsPopupElement fields = new FieldsPopupElement(List.of(field));
    MediaPopupElement media = new MediaPopupElement(List.of(chart));
    ExpressionPopupElement expressionElement = new ExpressionPopupElement(expression);
    AttachmentsPopupElement attachments = new AttachmentsPopupElement(PopupAttachmentsDisplayType.PREVIEW);
    // Every display type is set in turn, so each enum value must be accepted without throwing. The
    // element ends with the last value.
    for (PopupAttachmentsDisplayType type : PopupAttachmentsDisplayType.values()) {
      attachments.setDisplayType(type);
    }

    text.setText("Garden");
    assertEquals("Garden", text.getText());
    assertEquals(List.of(field), fields.getFields());
    assertEquals(List.of(chart), media.getMedia());
    assertSame(expression, expressionElement.getPopupExpression());
    // Rebuilding from the core gives a new wrapper, so only the core objects are compared by
    // identity, not the PopupExpression wrappers.
    assertSame(expression.getInternal(),
        ExpressionPopupElement.createFromInternal(expressionElement.getInternal()).getPopupExpression().getInternal());

    // Covers five element kinds through the base-class createFromInternal. It must pick the right
    // subclass from the core object alone and keep that same core object.
    for (PopupElement element : List.of(text, fields, media, expressionElement, attachments)) {
      PopupElement fromCore = PopupElement.createFromInternal(element.getInternal());
      assertEquals(element.getClass(), fromCore.getClass());
      assertSame(element.getInternal(), fromCore.getInternal());
    }
  }

  @Test
  public void nullArgumentsAreRefusedBeforeTheCore() {
    assertThrows(IllegalArgumentException.class, () -> new TextPopupElement(null));
    assertThrows(IllegalArgumentException.class, () -> new FieldsPopupElement(null));
    assertThrows(IllegalArgumentException.class, () -> new MediaPopupElement(null));
    assertThrows(IllegalArgumentException.class, () -> new AttachmentsPopupElement(null));
    assertThrows(IllegalArgumentException.class, () -> new TextPopupElement("a").setText(null));
    // The empty lists serve only to get an element to call the setter on. The check is on the null
    // title and description.
    assertThrows(IllegalArgumentException.class, () -> new FieldsPopupElement(List.of()).setTitle(null));
    assertThrows(IllegalArgumentException.class, () -> new MediaPopupElement(List.of()).setDescription(null));
    assertThrows(IllegalArgumentException.class,
        () -> new AttachmentsPopupElement(PopupAttachmentsDisplayType.AUTO).setDisplayType(null));
  }
}
