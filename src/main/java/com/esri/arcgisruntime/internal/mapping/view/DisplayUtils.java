package com.esri.arcgisruntime.internal.mapping.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Utility functions to help with display concerns.
 */
public final class DisplayUtils {

  /**
   * Returns the minimum dimension (width or height) of the screen in device independent (dp) pixels.
   *
   * @param context the context
   * @return min dimension of screen in dp
   */
  public static float getMinScreenSizeDp(Context context) {
    DisplayMetrics displayMetrics = getDisplayMetrics(context);
    // The smaller side is taken, so the result does not depend on orientation.
    int screenSizePixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    // Dividing by density converts pixels to dp; for example, 1080 px at density 3 gives 360 dp.
    return screenSizePixels / displayMetrics.density;
  }

  /**
   * Returns the number of actual pixels specified by the given number of density-independent pixels.
   * For example, given 2 dp value on a device with a 2x pixel density, this method will return 4.
   *
   * @param displayDensity the pixel density for the device
   * @param dp the value in density-independent pixels
   * @return the value in pixels
   */
  public static int dpToPixels(float displayDensity, double dp) {
    Preconditions.checkPositive(displayDensity, "displayDensity");
    Preconditions.checkLowerBound(dp, "dp", 0);
    // The product is rounded to the nearest whole pixel; 1.5 dp at density 3 gives 5 px after
    // rounding 4.5.
    return (int) Math.round(dp * displayDensity);
  }

  /**
   * Creates a BitmapDrawable object from a resource.
   *
   * @param context a context
   * @param resId a resource identifier of BitmapDrawable
   * @return a BitmapDrawableObject
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("deprecation")
  public static BitmapDrawable getBitmapDrawable(Context context, int resId) {
    Drawable symbolDrawable;
    // The theme-aware overload exists only from Lollipop on; older versions use the deprecated
    // form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      symbolDrawable = context.getResources().getDrawable(resId, context.getTheme());
    } else {
      symbolDrawable = context.getResources().getDrawable(resId);
    }
    BitmapDrawable bitmapDrawable = null;
    // Drawables of other kinds, such as vector or shape drawables, give null.
    if (symbolDrawable instanceof BitmapDrawable) {
      bitmapDrawable = (BitmapDrawable) symbolDrawable;
    }
    return bitmapDrawable;
  }

  /**
   * Returns the number of density-independent pixels (dp) specified by the given number of actual pixels (px).
   * For example, given 2 px value on a device with a 2x pixel density, this method will return 1.
   *
   * @param displayDensity the pixel density for the device
   * @param pixels the value in pixels
   * @return the value in density-independent pixels
   */
  public static int pixelsToDp(float displayDensity, double pixels) {
    Preconditions.checkPositive(displayDensity, "displayDensity");
    Preconditions.checkLowerBound(pixels, "pixels", 0);
    // Rounded to the nearest whole dp; for example, 5 px at density 2 gives 3 dp after rounding
    // 2.5.
    return (int) Math.round(pixels / displayDensity);
  }

  /**
   * Gets the display metrics for this density device.
   *
   * @param context a context
   * @return display metrics
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    // The metrics come from the default display of the window manager.
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }
}
