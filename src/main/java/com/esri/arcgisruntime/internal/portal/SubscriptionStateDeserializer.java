/*
 * Turns a JSON subscription state into a SubscriptionInfo.State by stripping the quotes from the
 * element's JSON text and matching it against each constant's toString. Anything unmatched becomes
 * UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.SubscriptionInfo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class SubscriptionStateDeserializer implements JsonDeserializer<SubscriptionInfo.State> {

	@Override
	public SubscriptionInfo.State deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		String stateText = json.toString();
		// A quoted empty string has length 2, so it falls through to UNKNOWN.
		if (stateText.length() > 2) {
			// Trim surrounding quotes.
			stateText = stateText.substring(1, stateText.length() - 1);

			for (SubscriptionInfo.State state : SubscriptionInfo.State.values()) {
				if (state.toString().equals(stateText)) {
					return state;
				}
			}
		}

		return SubscriptionInfo.State.UNKNOWN;
	}
}
