/*
 * Builds a PortalItem by printing the JSON element back to text and handing it to
 * PortalItem.fromJson along with the portal given at construction, so every item this adapter
 * reads is tied to that one portal.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

public final class PortalItemAdapter implements JsonDeserializer<PortalItem> {

  private final Portal mPortal;

  public PortalItemAdapter(final Portal portal) {
    mPortal = portal;
  }

  @Override
  public PortalItem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    return PortalItem.fromJson(json.toString(), mPortal);
  }

}
