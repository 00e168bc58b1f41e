/*
 * Checks the labeling wrappers under Robolectric. A label angle keeps its expression and accepts
 * every rotation type. Each kind of label expression, rebuilt from its core object, comes back as
 * the same wrapper class. Null or empty arguments to constructors, setters and fromJson are
 * refused with IllegalArgumentException.
 */
package com.esri.arcgisruntime.mapping.labeling;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.esri.arcgisruntime.arcade.ArcadeExpression;

@RunWith(RobolectricTestRunner.class)
public class LabelingTest {
  /**
   * One expression shared by a test's calls. JUnit builds a new instance for each test, so nothing
   * carries over between tests.
   */
  private final ArcadeExpression heading = new ArcadeExpression("$feature.heading");

  @Test
  public void labelAngleAndExpressionsReachTheCore() {
    LabelAngle angle = new LabelAngle(heading, LabelAngleRotationType.GEOGRAPHIC);
    assertSame(heading, angle.getAngleExpression());
    // Sets every rotation type in turn, so each enum value must be accepted without throwing. The
    // angle ends with the last value.
    for (LabelAngleRotationType type : LabelAngleRotationType.values()) {
      angle.setRotationType(type);
    }

    // a core expression comes back as the wrapper of its own kind
    assertTrue(LabelExpression.createFromInternal(new ArcadeLabelExpression(heading).getInternal()) instanceof ArcadeLabelExpression);
    assertTrue(LabelExpression.createFromInternal(new SimpleLabelExpression("[NAME]").getInternal()) instanceof SimpleLabelExpression);
    assertTrue(LabelExpression.createFromInternal(new WebmapLabelExpression("[NAME]").getInternal()) instanceof WebmapLabelExpression);
  }

  @Test
  public void labelAngleJsonMapsReadEmptyWhenTheCoreHasNone() {
    // Built from the expression alone, the angle has no extra JSON, so both maps must come back
    // empty rather than null.
    LabelAngle angle = new LabelAngle(heading);
    assertTrue(angle.getUnknownJson().isEmpty());
    assertTrue(angle.getUnsupportedJson().isEmpty());
  }

  @Test
  public void nullOrEmptyArgumentsAreRefusedBeforeTheCore() {
    LabelAngle angle = new LabelAngle(heading);
    assertThrows(IllegalArgumentException.class, () -> new LabelAngle(null));
    assertThrows(IllegalArgumentException.class, () -> new LabelAngle(heading, null));
    assertThrows(IllegalArgumentException.class, () -> angle.setAngleExpression(null));
    assertThrows(IllegalArgumentException.class, () -> angle.setRotationType(null));
    // An empty JSON string is refused too, not only null.
    assertThrows(IllegalArgumentException.class, () -> LabelAngle.fromJson(""));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeLabelExpression((ArcadeExpression) null));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeLabelExpression((String) null));
    assertThrows(IllegalArgumentException.class, () -> new SimpleLabelExpression(null));
    assertThrows(IllegalArgumentException.class, () -> new WebmapLabelExpression(null));
    assertThrows(IllegalArgumentException.class, () -> new SimpleLabelExpression().setExpression(null));
  }
}
