/*
 * Maps a JSON string to a PortalItem.Access constant by comparing its unquoted text with each
 * constant's toString, and falls back to UNKNOWN when nothing matches.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalItem;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

public final class PortalItemAccessAdapter implements JsonDeserializer<PortalItem.Access> {

  @Override
  public PortalItem.Access deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    final String jsonText = json.toString();
    // toString keeps the surrounding quotes, so the JSON string abc prints as five characters and
    // is cut to its inner three; text of two characters or fewer, such as an empty string, goes
    // straight to UNKNOWN.
    if (jsonText.length() > 2) {
      final String accessText = jsonText.substring(1, jsonText.length() - 1);
      for (final PortalItem.Access access : PortalItem.Access.values()) {
        if (access.toString().equals(accessText)) {
          return access;
        }
      }
    }
    return PortalItem.Access.UNKNOWN;
  }

}
