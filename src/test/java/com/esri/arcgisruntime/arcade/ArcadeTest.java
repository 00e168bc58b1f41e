/*
 * Robolectric tests of the Arcade wrappers, which build an expression, hand it with a profile to
 * an evaluator and evaluate it through the native core. One numeric expression field serves every
 * test. The tests check that evaluation completes, that each profile and return type value is
 * accepted, that the JSON maps read empty and that null or empty arguments throw
 * IllegalArgumentException.
 */
package com.esri.arcgisruntime.arcade;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTable;

@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {
  private final ArcadeExpression expression = new ArcadeExpression("$feature.population / 1000", "Population",
      "population", ArcadeExpressionReturnType.NUMBER);

  @Test
  public void evaluatorRunsTheExpressionInTheCoreAndCompletes() throws Exception {
    ArcadeEvaluator evaluator = new ArcadeEvaluator(expression, ArcadeProfile.POPUP);
    // The evaluator keeps the very expression object it was given.
    assertSame(expression, evaluator.getExpression());

    ListenableFuture<ArcadeEvaluationResult> future = evaluator.evaluateAsync(Map.of("$feature", "park"));
    // The future is already done when evaluateAsync returns. get() would rethrow a failed
    // evaluation, so calling it checks that the evaluation completed without error.
    assertTrue(future.isDone());
    future.get();
  }

  @Test
  public void everyPublicProfileAndReturnTypeHasACoreForm() {
    // Constructing with each enum value must not throw, so each value needs a core form.
    for (ArcadeProfile profile : ArcadeProfile.values()) {
      new ArcadeEvaluator(expression, profile);
    }
    for (ArcadeExpressionReturnType returnType : ArcadeExpressionReturnType.values()) {
      new ArcadeExpression("1", "One", "one", returnType);
    }
  }

  @Test
  public void jsonMapsReadEmptyWhenTheCoreHasNone() {
    // Both maps must be empty, not null, when the core supplies nothing.
    assertTrue(expression.getUnknownJson().isEmpty());
    assertTrue(expression.getUnsupportedJson().isEmpty());
  }

  @Test
  public void nullOrEmptyArgumentsAreRefusedBeforeTheCore() {
    ArcadeEvaluator evaluator = new ArcadeEvaluator(expression, ArcadeProfile.LABELING);
    // The wrappers check their own arguments. A null expression text, title or return type, an
    // empty JSON string, a null expression or profile, and null attributes each give
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> new ArcadeExpression(null));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeExpression("1", null, "one"));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeExpression("1", "One", "one", null));
    assertThrows(IllegalArgumentException.class, () -> ArcadeExpression.fromJson(""));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeEvaluator(null, ArcadeProfile.POPUP));
    assertThrows(IllegalArgumentException.class, () -> new ArcadeEvaluator(expression, null));
    assertThrows(IllegalArgumentException.class, () -> evaluator.evaluateAsync(null));
    // The cast picks the FeatureTable overload of getAttributesAsync.
    assertThrows(IllegalArgumentException.class, () -> evaluator.getAttributesAsync(null, (FeatureTable) null));
  }
}
