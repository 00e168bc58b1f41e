package com.esri.arcgisruntime.arcade;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreArcadeEvaluator;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.List;
import java.util.Map;

/**
 * A class for evaluating Arcade scripts.
 */
public class ArcadeEvaluator implements Loadable {

  /**
   * Every query except the cached expression and variable list reads through to this core
   * instance.
   */
  private final CoreArcadeEvaluator mCoreArcadeEvaluator;

  private final RequestHandler mRequestHandler = new RequestHandler();
  private final LoadableInner mLoadableInner;

  private ArcadeExpression mExpression;
  private List<String> mProfileVariablesUsed;

  /**
   * Creates a new ArcadeEvaluator object with the specified expression and profile.
   */
  public ArcadeEvaluator(ArcadeExpression expression, ArcadeProfile profile) {
    // The public constructor delegates to the private one so that the core evaluator is built and
    // its arguments null-checked before any field is assigned; a null expression or profile fails
    // here, before any core object exists.
    this(createCoreEvaluator(expression, profile));
    // cache the passed in expression
    mExpression = expression;
  }

  private ArcadeEvaluator(CoreArcadeEvaluator coreArcadeEvaluator) {
    mCoreArcadeEvaluator = coreArcadeEvaluator;

    // The loadable forwards every core request back through dispatchRequest, so network traffic
    // during loading goes through this evaluator's own RequestHandler.
    mLoadableInner = new LoadableInner(this, mCoreArcadeEvaluator, request -> dispatchRequest(request));
  }

  /**
   * Creates a core instance from the expression and profile.
   */
  private static CoreArcadeEvaluator createCoreEvaluator(ArcadeExpression expression, ArcadeProfile profile) {
    Preconditions.checkNotNull(expression, "expression");
    Preconditions.checkNotNull(profile, "profile");

    return new CoreArcadeEvaluator(expression.getInternal(), EnumConverter.toCoreArcadeProfile(profile));
  }

  /**
   * Dispatches a request against the remote data source. This is only called by the {@link LoadableInner} contained
   * in the Loadable implementation.
   */
  private void dispatchRequest(CoreRequest request) {
    // The server resource is built from the request URL alone, with both remaining arguments null.
    mRequestHandler.handle(request, new ServerResource(request.getUrl(), null, null));
  }

  /**
   * Returns a wrapped ArcadeEvaluator object from the core instance.
   */
  public static ArcadeEvaluator createFromInternal(CoreArcadeEvaluator coreArcadeEvaluator) {
    // A null core instance maps to null instead of an empty wrapper; each non-null call creates a
    // new wrapper, so two calls for the same core object give distinct Java objects.
    return coreArcadeEvaluator == null ? null : new ArcadeEvaluator(coreArcadeEvaluator);
  }

  /**
   * Adds a new done loading listener to this object.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Adds a new load status changed listener to this object.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Cancels loading this object.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Returns a ListenableFuture object which evaluates the expression, taking in a map of profile variables as
   * parameters. Profile variables are provided in a Map with string variable names as keys.
   *
   * @param profileVariables profile variables
   * @return a ListenableFuture that can be cancelled and used to track completion
   */
  public ListenableFuture<ArcadeEvaluationResult> evaluateAsync(Map<String, Object> profileVariables) {

    // Null is rejected, but an empty map is passed on to the core as an empty dictionary.
    Preconditions.checkNotNull(profileVariables, "profileVariables");

    // The core call starts at once; the anonymous subclass only decides how the finished core
    // element becomes a Java result.
    return new CoreTaskFuture<ArcadeEvaluationResult>(
        mCoreArcadeEvaluator.evaluateAsync(ValueConverter.toCoreDictionary(profileVariables, String.class, Object.class))) {
      @Override
      protected ArcadeEvaluationResult convertResult(CoreElement coreElement) {
        return ArcadeEvaluationResult.createFromInternal(coreElement.getArcadeEvaluationResult());
      }
    };
  }

  /**
   * Returns the attribute names of the given variable, taken from a feature table.
   *
   * @param variableName name of the variable
   * @param attributeNameSource table providing the attribute names
   * @return a ListenableFuture that can be cancelled and used to track completion
   */
  public ListenableFuture<List<String>> getAttributesAsync(String variableName, FeatureTable attributeNameSource) {

    Preconditions.checkNotNull(variableName, "variableName");
    Preconditions.checkNotNull(attributeNameSource, "attributeNameSource");

    // The table is handed over as its core peer, and the result array becomes a list of attribute
    // name strings.
    return new CoreTaskFuture<List<String>>(mCoreArcadeEvaluator
        .getAttributesFromTable(variableName, attributeNameSource.getInternal())) {
      @Override
      protected List<String> convertResult(CoreElement coreElement) {
        return ListConverter.toList(coreElement.getArray());
      }
    };
  }

  /**
   * Returns the attribute names of the given variable, taken from a geo element.
   *
   * @param variableName name of the variable
   * @param attributeNameSource geo element providing the attribute names
   * @return a ListenableFuture that can be cancelled and used to track completion
   */
  public ListenableFuture<List<String>> getAttributesAsync(String variableName, GeoElement attributeNameSource) {

    Preconditions.checkNotNull(variableName, "variableName");
    Preconditions.checkNotNull(attributeNameSource, "attributeNameSource");

    // Same as the table overload, but the geo element is first converted to its core form.
    return new CoreTaskFuture<List<String>>(mCoreArcadeEvaluator
        .getAttributesFromElement(variableName, ValueConverter.toCoreGeoElement(attributeNameSource))) {
      @Override
      protected List<String> convertResult(CoreElement coreElement) {
        return ListConverter.toList(coreElement.getArray());
      }
    };
  }

  /**
   * Returns the expression.
   *
   * @return the expression
   */
  public ArcadeExpression getExpression() {
    // Evaluators made through createFromInternal have no cached expression, so it is wrapped
    // lazily on first call and then reused.
    if (mExpression == null) {
      // create a new expression instance from the core expression
      mExpression = ArcadeExpression.createFromInternal(mCoreArcadeEvaluator.getExpression());
    }
    return mExpression;
  }

  public CoreArcadeEvaluator getInternal() {
    return mCoreArcadeEvaluator;
  }

  /**
   * Returns the reason this object failed loading.
   *
   * @return the exception
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Returns the load status.
   *
   * @return load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns the profile the expression is associated with.
   *
   * @return the profile
   */
  public ArcadeProfile getProfile() {
    return EnumConverter.fromCoreArcadeProfile(mCoreArcadeEvaluator.getProfile());
  }

  /**
   * Returns a list of profile variables that were referenced in the expression.
   *
   * @return a list of profile variable names
   */
  public List<String> getProfileVariablesUsed() {
    // Computed once and cached; later calls return the same list even if the core would now answer
    // differently.
    if (mProfileVariablesUsed == null) {
      mProfileVariablesUsed = ListConverter.toList(mCoreArcadeEvaluator.getProfileVariablesUsed());
    }
    return mProfileVariablesUsed;
  }

  /**
   * Returns whether this evaluator is stable.
   *
   * @return <code>true</code> if this instance is stable; <code>false</code> otherwise
   */
  public boolean isStable() {
    return mCoreArcadeEvaluator.isStable();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }


  /**
   * Removes the done loading listener from this object.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Removes the load status changed listener from this object.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Retries loading this object.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }
}
