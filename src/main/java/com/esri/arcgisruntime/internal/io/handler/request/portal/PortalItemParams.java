/*
 * Turns a PortalItem's descriptive fields into form parameters for item requests.
 * addItemProperties appends to the caller's list in a fixed order: access information,
 * description, snippet, title, licenseInfo, extent, tags, type keywords. The includeEmptyValues
 * flag decides whether an unset text field or an empty list is sent as an empty string or left
 * out. An extent is never sent empty: it is added only when the item has one.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.portal.PortalItem;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.util.List;
import java.util.Locale;

/**
 * Represents the list of parameters of a portal item.
 */
public class PortalItemParams {
  // Keys used for parameters of item query or update
  private static final String TITLE = "title";
  private static final String DESCRIPTION = "description";
  private static final String SNIPPET = "snippet";
  /**
   * The item's terms of use are sent under this licenseInfo key.
   */
  private static final String LICENSE_INFO = "licenseInfo";
  private static final String ACCESS_INFORMATION = "accessInformation";
  private static final String TAGS = "tags";
  private static final String EXTENT = "extent";
  private static final String TYPE_KEYWORDS = "typeKeywords";

  /**
   * Adds queryable properties of portal item to query or update parameters.
   *
   * @param parameters item query or update parameters.
   * @param item portal item to use for parameters.
   * @param includeEmptyValues if empty values should be added for properties that are not set.
   */
  public static void addItemProperties(List<NameValuePair> parameters, PortalItem item, boolean includeEmptyValues) {
    // Each of the five text fields follows one pattern: add the value if it is non-null, otherwise
    // add an empty string only when includeEmptyValues is true.
    NameValuePair param;

    if (item.getAccessInformation() != null) {
      param = new BasicNameValuePair(ACCESS_INFORMATION, item.getAccessInformation());
      parameters.add(param);
    } else if (includeEmptyValues) {
      param = new BasicNameValuePair(ACCESS_INFORMATION, "");
      parameters.add(param);
    }

    if (item.getDescription() != null) {
      param = new BasicNameValuePair(DESCRIPTION, item.getDescription());
      parameters.add(param);
    } else if (includeEmptyValues) {
      param = new BasicNameValuePair(DESCRIPTION, "");
      parameters.add(param);
    }

    if (item.getSnippet() != null) {
      param = new BasicNameValuePair(SNIPPET, item.getSnippet());
      parameters.add(param);
    } else if (includeEmptyValues) {
      param = new BasicNameValuePair(SNIPPET, "");
      parameters.add(param);
    }

    if (item.getTitle() != null) {
      param = new BasicNameValuePair(TITLE, item.getTitle());
      parameters.add(param);
    } else if (includeEmptyValues) {
      param = new BasicNameValuePair(TITLE, "");
      parameters.add(param);
    }

    if (item.getTermsOfUse() != null) {
      param = new BasicNameValuePair(LICENSE_INFO, item.getTermsOfUse());
      parameters.add(param);
    } else if (includeEmptyValues) {
      param = new BasicNameValuePair(LICENSE_INFO, "");
      parameters.add(param);
    }

    // A null extent adds nothing, whatever includeEmptyValues says.
    Envelope extent = item.getExtent();
    if (extent != null) {
      // An extent whose spatial reference is not the same object as the WGS84 one is projected
      // first, so the numbers sent are WGS84 coordinates.
      if (extent.getSpatialReference() != SpatialReferences.getWgs84()) {
        extent = (Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84());
      }
      // Locale.US forces a dot as decimal separator, and %f gives six decimals. For example, xmin
      // -10, ymin 20, xmax 30, ymax 40 becomes "-10.000000, 20.000000, 30.000000, 40.000000".
      String value = String.format(Locale.US, "%f, %f, %f, %f", extent.getXMin(), extent.getYMin(),
        extent.getXMax(), extent.getYMax());
      parameters.add(new BasicNameValuePair(EXTENT, value));
    }

    List<String> tags = item.getTags();
    StringBuilder sb = new StringBuilder();
    // Joins the tags with ", " between them; for example, ["a", "b"] becomes "a, b". getTags must
    // return a non-null list, because size is called on it.
    for (int i = 0; i < tags.size(); i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(tags.get(i));
    }

    // An empty tag list sends tags="" only when includeEmptyValues is true; otherwise no tags
    // parameter is added.
    if (includeEmptyValues || tags.size() > 0) {
      parameters.add(new BasicNameValuePair(TAGS, sb.toString()));
    }

    List<String> typeKeywords = item.getTypeKeywords();
    StringBuilder typeKeywordStringBuilder = new StringBuilder();
    // Type keywords are joined the same way; getTypeKeywords must also return a non-null list.
    for (int i = 0; i < typeKeywords.size(); i++) {
      if (i > 0) {
        typeKeywordStringBuilder.append(", ");
      }
      typeKeywordStringBuilder.append(typeKeywords.get(i));
    }

    // As with tags, an empty list is sent as an empty string only when includeEmptyValues is true.
    if (includeEmptyValues || typeKeywords.size() > 0) {
      parameters.add(new BasicNameValuePair(TYPE_KEYWORDS, typeKeywordStringBuilder.toString()));
    }
  }
}
