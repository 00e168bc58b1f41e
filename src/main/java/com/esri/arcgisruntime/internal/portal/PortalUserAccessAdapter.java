/*
 * Maps a JSON string to a PortalUser.Access constant by comparing its unquoted text with each
 * constant's toString, and falls back to UNKNOWN when nothing matches.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalUser;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

public final class PortalUserAccessAdapter implements JsonDeserializer<PortalUser.Access> {

  @Override
  public PortalUser.Access deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    final String jsonText = json.toString();
    // toString keeps the quotes, so the JSON string abc is cut from five characters to abc; text
    // of two characters or fewer, such as an empty string, yields UNKNOWN.
    if (jsonText.length() > 2) {
      final String accessText = jsonText.substring(1, jsonText.length() - 1);
      for (final PortalUser.Access access : PortalUser.Access.values()) {
        if (access.toString().equals(accessText)) {
          return access;
        }
      }
    }
    return PortalUser.Access.UNKNOWN;
  }

}
