package com.esri.arcgisruntime.arcade;

import com.esri.arcgisruntime.internal.jni.CoreArcadeExpression;
import com.esri.arcgisruntime.internal.util.CoreMapWrapper;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.Map;

/**
 * Represents an Arcade expression.
 */
public final class ArcadeExpression implements JsonSerializable {

  /**
   * All expression state lives in the core object; this class only adds lazily cached JSON maps.
   */
  private final CoreArcadeExpression mCoreArcadeExpression;

  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreExpression core expression
   */
  private ArcadeExpression(CoreArcadeExpression coreExpression) {
    mCoreArcadeExpression = coreExpression;
  }

  /**
   * Creates a new ArcadeExpression object with the specified expression (Arcade syntax).
   *
   * @param expression expression value
   */
  public ArcadeExpression(String expression) {
    // Construction goes through the static helper so a null expression is rejected before the core
    // object is created.
    this(createCoreExpression(expression));
  }

  /**
   * Creates a new ArcadeExpression object with the specified expression (Arcade syntax), title and name.
   *
   * @param expression expression value
   * @param title expression title
   * @param name expression name
   */
  public ArcadeExpression(String expression, String title, String name) {
    this(createCoreExpressionWithTitle(expression, title, name));
  }

  /**
   * Creates a new ArcadeExpression object with the specified expression (Arcade syntax), title, name and return type.
   *
   * @param expression expression value
   * @param title expression title
   * @param name expression name
   * @param expressionReturnType return type of the expression
   */
  public ArcadeExpression(String expression, String title, String name, ArcadeExpressionReturnType expressionReturnType) {
    this(createCoreExpressionWithReturnType(expression, title, name, expressionReturnType));
  }

  /**
   * Creates a core instance from the expression (Arcade syntax).
   *
   * @param expression expression value
   * @return core instance
   */
  private static CoreArcadeExpression createCoreExpression(String expression) {
    Preconditions.checkNotNull(expression, "expression");

    return new CoreArcadeExpression(expression);
  }

  /**
   * Creates a core instance from the expression (Arcade syntax), title and name.
   *
   * @param expression expression value
   * @param title expression title
   * @param name expression name
   * @return core instance
   */
  private static CoreArcadeExpression createCoreExpressionWithTitle(String expression, String title, String name) {
    Preconditions.checkNotNull(expression, "expression");
    Preconditions.checkNotNull(title, "title");
    Preconditions.checkNotNull(name, "name");

    return new CoreArcadeExpression(expression, title, name);
  }

  /**
   * Creates a core instance from the expression (Arcade syntax), title, name and a return type.
   *
   * @param expression expression value
   * @param title expression title
   * @param name expression name
   * @param expressionReturnType return type of the expression
   * @return core instance
   */
  private static CoreArcadeExpression createCoreExpressionWithReturnType(String expression, String title, String name,
      ArcadeExpressionReturnType expressionReturnType) {
    Preconditions.checkNotNull(expression, "expression");
    Preconditions.checkNotNull(title, "title");
    Preconditions.checkNotNull(name, "name");
    // The error label here is "returnType", not the parameter name.
    Preconditions.checkNotNull(expressionReturnType, "returnType");

    return new CoreArcadeExpression(expression, title, name, EnumConverter.toCoreReturnType(expressionReturnType));
  }

  /**
   * Returns a wrapped ArcadeExpression object from the core instance.
   *
   * @param coreArcadeExpression core expression instance
   * @return ArcadeExpression java type
   */
  public static ArcadeExpression createFromInternal(CoreArcadeExpression coreArcadeExpression) {
    // Null maps to null; otherwise a new wrapper is made each time, so identity comparison between
    // wrappers is not meaningful.
    return coreArcadeExpression == null ? null : new ArcadeExpression(coreArcadeExpression);
  }

  /**
   * Returns an ArcadeExpression from the JSON representation.
   *
   * @param expressionJson ArcadeExpression in JSON format
   * @return ArcadeExpression object
   */
  public static ArcadeExpression fromJson(String expressionJson) {
    // Unlike the constructors, this rejects empty strings as well as null.
    Preconditions.checkNotEmpty(expressionJson, "json");

    return createFromInternal(CoreArcadeExpression.fromJson(expressionJson));
  }

  /**
   * Returns true if the expression instance is equal to the comparedExpression parameter, false otherwise.
   *
   * @param comparedExpression expression to compare this expression to
   * @return boolean value for evaluated equality
   */
  public boolean equals(ArcadeExpression comparedExpression) {
    // This overloads equals rather than overriding equals(Object), so collections and callers
    // holding an Object reference still use identity; equality is decided by the core objects, and
    // null is never equal.
    return comparedExpression != null &&
        mCoreArcadeExpression.isEqualTo(comparedExpression.mCoreArcadeExpression);

  }

  /**
   * Returns the expression in Arcade syntax.
   *
   * @return string representation of arcade syntax expression
   */
  public String getExpression() {
    return mCoreArcadeExpression.getExpression();
  }

  public CoreArcadeExpression getInternal() {
    return mCoreArcadeExpression;
  }

  /**
   * Returns the name associated with the expression.
   *
   * @return name of expression
   */
  public String getName() {
    return mCoreArcadeExpression.getName();
  }

  /**
   * Returns the type the expression evaluates to.
   *
   * @return the return type of the expression after evaluation
   */
  public ArcadeExpressionReturnType getReturnType() {
    return EnumConverter.fromCoreReturnType(mCoreArcadeExpression.getReturnType());
  }

  /**
   * Returns the title associated with the expression.
   *
   * @return title of expression
   */
  public String getTitle() {
    return mCoreArcadeExpression.getTitle();
  }

  /**
   * Returns unrecognized JSON attributes that were present in the input JSON.
   *
   * @return unknown JSON attributes as map where key=attribute name and value=attribute value
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Wrapped once and made unmodifiable, so callers cannot change the cached map.
      mUnknownJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreArcadeExpression.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * Returns all known attributes that were present in the input JSON, but are not supported in the JsonSerializable interface.
   *
   * @return unsupported JSON attributes as a map where key=attribute name and value=attribute value
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      // Built and protected the same way as the unknown JSON map.
      mUnsupportedJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreArcadeExpression.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /**
   * Returns the JSON representation of the ArcadeExpression.
   *
   * @return JSON representation of ArcadeExpression.
   */
  @Override
  public String toJson() {
    return mCoreArcadeExpression.toJson();
  }
}
