package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment.LicenseLevel;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartFormEntity;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.loadable.LoadableUtils;
import com.esri.arcgisruntime.internal.util.CalendarUtils;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.LocaleUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemRelationship;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.SubscriptionInfo;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class PortalItemUtils {

	private static final String QUERY_PLUS_TYPE = "+type:\"";
	private static final String QUERY_MINUS_TYPE = "-type:\"";
	private static final String QUERY_QUOTE = "\"";

	/**
	 * Returns the extent of a single polygon part.
	 *
	 * @param part    part to measure
	 * @return part bounding box
	 */
	private static Envelope getPartEnvelope(ImmutablePart part){
		PointCollection points = new PointCollection(part.getPoints());
		Polygon polygon = new Polygon(points);
		return polygon.getExtent();
	}

	private static Envelope getWidestPartEnvelope(Polygon polygon){
		ImmutablePart widestPart = null;
		Envelope widestExtent = null;
		double widestWidth = 0;

		// find the widest part to use as the bounding box
		Iterator<ImmutablePart> iterator = polygon.getParts().iterator();
		while(iterator.hasNext()){
			ImmutablePart part = iterator.next();
			Envelope envelope = getPartEnvelope(part);
			if(envelope != null){
				// The first part with an envelope is always taken even at zero width; after that a
				// part replaces it only when strictly wider, so ties keep the earlier part.
				if( widestPart == null || envelope.getWidth() > widestWidth){
					widestWidth = envelope.getWidth();
					widestPart = part;
					widestExtent = envelope;
				}
			}
		}

		if(widestPart == null){
			return null;
		}
		return widestExtent;
	}

	public static void partitionJsonMap(final String[] requiredKeys, final Map<String, JsonElement> allValues, final Map<String, Object> requiredValues, final Map<String, Object> leftoverValues) {
		for (String key : requiredKeys) {
			// Required keys are removed from allValues, so the caller's map is modified and the
			// leftover pass below sees only the keys that are not required; required keys absent
			// from allValues are simply not added.
			JsonElement requiredValue = allValues.remove(key);
			if (null != requiredValue) {
				requiredValues.put(key, toJavaObject(requiredValue));
			}
		}

		for (Map.Entry<String, JsonElement> entry : allValues.entrySet()) {
			leftoverValues.put(entry.getKey(), toJavaObject(entry.getValue()));
		}
	}

	public static String toBoundsString(final Envelope extent) {
		Envelope wgs84Extent = extent;
		// This compares references, so an extent in an equal but distinct WGS84 instance is still
		// projected, which leaves its coordinates unchanged.
		if (wgs84Extent.getSpatialReference() != SpatialReferences.getWgs84()) {
			wgs84Extent = (Envelope) GeometryEngine.project(wgs84Extent, SpatialReferences.getWgs84());
		}

		// Output order is xmin,ymin,xmax,ymax in WGS84 degrees, for example "-10.0,40.0,5.0,50.0".
		final StringBuilder sb = new StringBuilder();
		sb.append(wgs84Extent.getXMin());
		sb.append(',').append(wgs84Extent.getYMin());
		sb.append(',').append(wgs84Extent.getXMax());
		sb.append(',').append(wgs84Extent.getYMax());

		return sb.toString();
	}

	public static Calendar toCalendar(final long epochTimeMillis) {
		// Long.MIN_VALUE means no time is set.
		return epochTimeMillis == Long.MIN_VALUE ? null : CalendarUtils.fromEpochMillis(epochTimeMillis);
	}

	public static String extractThumbnailFileName(final String thumbnailFileName) {
		// Only names under "thumbnail/" with a known extension are accepted, so "thumbnail/a.png"
		// gives "a.png" and "thumbnail/a.bmp" gives null.
		if (null != thumbnailFileName && thumbnailFileName.startsWith("thumbnail/")) {
			final String thumbnailName = thumbnailFileName.substring("thumbnail/".length());
			if (null != ThumbnailFormat.fromFilename(thumbnailName)) {
				return thumbnailName;
			}
		}

		return null;
	}

	public static void ensureEditingAllowed() {
		if (ArcGISRuntimeEnvironment.getLicenseLevel() == LicenseLevel.LITE) {
			throw new ArcGISRuntimeException(ErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(),
					ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
					"Attempt to use functionality that is not supported for the current license level",
					"Editing portal content is not allowed with License Level LITE", null);
		}
	}

	/**
	 * Returns the string value from a key/value pair where the value is a JSON element.
	 *
	 * @param jsonEntryWithKeyAndElement key and element
	 * @return string value for the element or null
	 */
	public static String getStringOrNull(Map.Entry<String, JsonElement> jsonEntryWithKeyAndElement) {
		// A JSON null value gives a Java null instead of a string.
		return jsonEntryWithKeyAndElement.getValue().isJsonNull() ? null : jsonEntryWithKeyAndElement.getValue().getAsString();
	}

	/**
	 * Copies the unsupported JSON of a serializable object into a JSON object.
	 *
	 * @param serializable source of the unsupported JSON
	 * @param jsonObject JSON object to add to
	 */
	public static void addUnsupportedJson(JsonSerializable serializable, JsonObject jsonObject) {
		for (Map.Entry<String, Object> entry : serializable.getUnsupportedJson().entrySet()) {
			JsonElement element = toJsonElement(entry.getValue());
			jsonObject.add(entry.getKey(), element);
		}
	}

	/**
	 * Appends query for a single item type
	 *  and also attempt to eliminate types with names that are too similar
	 * @param type item type to query for
	 * @param queryBuilder query to append to
	 */
	public static void appendTypeQuery(PortalItem.Type type, StringBuilder queryBuilder){
		// Types whose lowercase names contain this type's name are then excluded with "-type"
		// terms, so a query for a short type name does not also match longer names that embed it.
		queryBuilder	.append(QUERY_PLUS_TYPE)
				.append(type.toString())
				.append(QUERY_QUOTE);

		String lowercaseText = type.toString().toLowerCase(Locale.ROOT);
		for ( PortalItem.Type other : PortalItem.Type.values() ){
			String lowercaseOther = other.toString().toLowerCase(Locale.ROOT);
			if(lowercaseOther.contains(lowercaseText)){
				// A type always contains its own name, so it is skipped to avoid excluding the
				// very type being searched for.
				if(other != type){
					queryBuilder.append(' ');
					queryBuilder.append(QUERY_MINUS_TYPE);
					queryBuilder.append(other.toString());
					queryBuilder.append(QUERY_QUOTE);
				}			}
		}
	}

	public static void appendTypesQuery(Iterable<PortalItem.Type> types, StringBuilder builder){
		builder.append("((");
		Iterator<PortalItem.Type> iterator = types.iterator();
		// The loop calls next() before any hasNext() check, so an empty iterable throws; each type
		// becomes its own parenthesised group, giving "((a) OR (b))" for two types.
		while(true){
			PortalItem.Type type = iterator.next();
			appendTypeQuery(type, builder);
			if(iterator.hasNext()) {
				builder.append(") OR (");
			}
			else {
				break;
			}
		}
		builder.append("))");
	}

	public static void appendAndClause(String clause, StringBuilder queryBuilder) {
		boolean inParentheses = false;
		// The first clause is written bare; every later clause is wrapped as " AND (clause)", so
		// an empty builder yields just the clause.
		if (queryBuilder.length() > 0) {
			queryBuilder.append(" AND (");
			inParentheses = true;
		}
		queryBuilder.append(clause);
		if (inParentheses) {
			queryBuilder.append(')');
		}
	}

	/**
	 * Converts an iterable to a comma-separated string parameter.
	 *
	 * @param name name of the parameter
	 * @param values items which must be converted to Strings
	 * @return a complete parameter for submitting in an HTTP GET request
	 */
	public static BasicNameValuePair toCommaSeparatedParameter(String name,
			Iterable<String> values) {
		Iterator<String> iterator = values.iterator();
		// The first value seeds the builder so commas fall only between values; an empty iterable
		// throws here from next(), so callers must pass at least one value.
		StringBuilder paramBuilder = new StringBuilder(iterator.next());
		while (iterator.hasNext()) {
			paramBuilder.append(',').append(iterator.next());
		}

		return new BasicNameValuePair(name, paramBuilder.toString());
	}

	/**
	 * Helper method for creating a request parameter containing the groups in the format
	 * required for portal requests.
	 *
	 * @param groupIds group IDs
	 * @return a parameter in the correct format for portal requests
	 */
	public static BasicNameValuePair groupsParameter(Iterable<String> groupIds) {
		return toCommaSeparatedParameter("groups", groupIds);
	}

	/**
	 * Helper method for creating a request parameter containing the relationships in the format
	 * required for portal requests.
	 *
	 * @param types relationship types
	 * @return a parameter in the correct format for portal requests
	 */
	public static BasicNameValuePair relationshipTypesParameter(Iterable<PortalItemRelationship> types) {
		List<String> relationshipTypes = new ArrayList<String>();
		// Each relationship enum is rendered with toString, so the portal receives its text form,
		// and an empty iterable fails the same way as in toCommaSeparatedParameter.
		for (PortalItemRelationship type : types) {
			relationshipTypes.add(type.toString());
		}

		return toCommaSeparatedParameter("relationshipTypes", relationshipTypes);
	}

	public static GsonBuilder createGson() {
		return createGson(null, null);
	}

	public static GsonBuilder createGson(PortalGroup group) {
		return createGson(group, null);
	}

	public static GsonBuilder createGson(PortalUser user) {
		return createGson(null, user);
	}

	private static GsonBuilder createGson(PortalGroup group, PortalUser user) {
		return new GsonBuilder().registerTypeAdapterFactory(new JsonUtils.AdapterFactory())
				.registerTypeAdapter(Basemap.class, new BasemapAdapter())
				.registerTypeAdapter(Geometry.class, new GeometryAdapter())
				.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(group))
				.registerTypeAdapter(PortalGroup.Access.class, new PortalGroupAccessAdapter())
				.registerTypeAdapter(PortalGroup.SortField.class, new PortalGroupSortFieldAdapter())
				.registerTypeAdapter(PortalInfo.class, new PortalInfoAdapter())
				.registerTypeAdapter(HelperServices.class, new HelperServicesAdapter())
				.registerTypeAdapter(PortalInfo.Access.class, new PortalInfoAccessAdapter())
				.registerTypeAdapter(PortalItem.Access.class, new PortalItemAccessAdapter())
				.registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter())
				.registerTypeAdapter(PortalUser.class, new PortalUserAdapter(user))
				.registerTypeAdapter(PortalUser.Access.class, new PortalUserAccessAdapter())
				.registerTypeAdapter(PortalUser.Role.class, new PortalUserRoleAdapter())
				.registerTypeAdapter(SubscriptionInfo.State.class, new SubscriptionStateDeserializer())
				.registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
	}

	public static void waitForLoad(final Loadable loadable) throws IOException {
		// The listener is added after the load call; this relies on a done-loading listener also
		// firing when loading has already finished, otherwise the latch would never count down.
		final CountDownLatch latch = new CountDownLatch(1);
		// A failed load only starts again through retryLoadAsync, so the two states need different
		// calls.
		if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
			loadable.retryLoadAsync();
		} else {
			loadable.loadAsync();
		}

		loadable.addDoneLoadingListener(new Runnable() {
			@Override
			public void run() {
				latch.countDown();
				// The listener removes itself after counting down so the loadable keeps no
				// reference to a finished wait.
				loadable.removeDoneLoadingListener(this);
			}
		});

		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new IOException("Thread interrupted while waiting for dependent object to load", e);
		}

		// The status is checked after the wait because the latch also releases on failure.
		if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
			throw new IOException("Loading of dependent object failed",
					LoadableUtils.getCause(loadable.getLoadError()));
		}
	}

	/**
	 * Add a thumbnail to a multipart form request entity
	 *
	 * The thumbnail format (PNG, JPEG, GIF) is determined by the item's thumbnail filename if present, or the
	 * thumbnail bytes if absent, and the thumbnail is added as the "thumbnail" part.
	 *
	 * @param thumbnail byte array
	 * @param requestEntity to add to
	 * @param item item owning the thumbnail
	 * @return the new thumbnail path when the name was derived from the image data, otherwise null
	 */
	public static String addThumbnail(byte[] thumbnail, MultipartFormEntity requestEntity, final PortalItem item) {
		// This stays null when the item already names a thumbnail file, so callers only update the
		// stored path when a new name was derived from the bytes.
		String thumbnailFileName = null;
		if (thumbnail != null) {
			// Check for a filename property mentioning a thumbnail.
			String fileName = extractThumbnailFileName(item.getThumbnailFileName());
			ThumbnailFormat thumbnailFormat;
			if (null != fileName) {
				// The filename indicates the format.
				thumbnailFormat = ThumbnailFormat.fromFilename(fileName);
			} else {
				// Determine the thumbnail format from the image data.
				thumbnailFormat = ThumbnailFormat.fromImageBytes(thumbnail);
				String thumbnailFilenameExtension = thumbnailFormat.getFilenameExtension();
				// For example PNG bytes give "thumbnail.png" as the part file name and
				// "thumbnail/thumbnail.png" as the returned path.
				fileName = "thumbnail." + thumbnailFilenameExtension;
				thumbnailFileName = "thumbnail/" + fileName;

			}
			final String thumbnailMimeType = thumbnailFormat.getMimeType();

			requestEntity.addFilePart("thumbnail", thumbnailMimeType, fileName, thumbnail);
		}

		return thumbnailFileName;
	}

	public static Object toJavaObject(JsonElement element) {
		Object value = null;
		if (element.isJsonArray()) {
			value = toJavaList(element);
		} else if (element.isJsonObject()) {
			value = toJavaMap(element);
		} else if (element.isJsonPrimitive()) {
			JsonPrimitive primitive = element.getAsJsonPrimitive();

			if (primitive.isBoolean()) {
				// Only boolean, number and string primitives are converted; anything else,
				// including JSON null, maps to a Java null.
				value = element.getAsBoolean();
			} else if (primitive.isNumber()) {
				value = element.getAsDouble();
			} else if (primitive.isString()) {
				value = element.getAsString();
			}
		}

		return value;
	}

	public static List<Object> toJavaList(JsonElement element) {
		List<Object> serializedList = new ArrayList<>();
		JsonArray serializedArray = element.getAsJsonArray();
		for (JsonElement item : serializedArray) {
			serializedList.add(toJavaObject(item));
		}
		return serializedList;
	}

	public static Map<String, Object> toJavaMap(JsonElement element) {
		Map<String, Object> serializedMap = new HashMap<>();
		JsonObject serializedObject = element.getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : serializedObject.entrySet()) {
			serializedMap.put(entry.getKey(), toJavaObject(entry.getValue()));
		}
		return serializedMap;
	}

	public static JsonElement toJsonElement(final Object value) {
		// Values of any other type, including null and non-Double numbers, become the JSON null
		// element rather than throwing.
		JsonElement jsonElement = JsonNull.INSTANCE;

		if (value instanceof Map) {
			jsonElement = toJsonObject(value);
		} else if (value instanceof List) {
			jsonElement = toJsonArray(value);
		} else
		if (value instanceof String) {
			jsonElement = new JsonPrimitive((String) value);
		} else if (value instanceof Double) {
			jsonElement = new JsonPrimitive((Double) value);
		} else if (value instanceof Boolean) {
			jsonElement = new JsonPrimitive((Boolean) value);
		}

		return jsonElement;
	}

	/**
	 * Convert a generic map object to a JSON object element.
	 *
	 * @param genericMap generic map object
	 * @return JSON object element
	 */
	@SuppressWarnings("unchecked")
	public static JsonElement toJsonObject(Object genericMap) {
		Map<String, Object> attributesMap = (Map<String, Object>) genericMap;

		JsonObject jsonObject = new JsonObject();
		Set<Map.Entry<String, Object>> entrySet = attributesMap.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			jsonObject.add(entry.getKey(), toJsonElement(entry.getValue()));
		}

		return jsonObject;
	}

	/**
	 * Convert a generic list object to a JSON array element.
	 *
	 * @param genericList generic list object
	 * @return JSON array element
	 */
	@SuppressWarnings("unchecked")
	public static JsonElement toJsonArray(Object genericList) {
		List<Object> valueList = (List<Object>) genericList;

		JsonArray jsonArray = new JsonArray();
		for (Object element : valueList) {
			jsonArray.add(toJsonElement(element));
		}
		return jsonArray;
	}

	/**
	 * Determine the current locale tag.
	 *
	 * @return the current locale tag
	 */
	public static String getCurrentLocaleTag() {
		final Locale locale = Locale.getDefault();
		if (null != locale) {
			String language = LocaleUtils.normalizeLanguage(locale.getLanguage());
			String country = locale.getCountry();
			// Both language and country must be non-blank; a locale with only a language yields
			// null, never a bare language tag.
			if (StringUtils.isNotEmpty(language.trim()) && StringUtils.isNotEmpty(country.trim())) {
				return language + '-' + country;
			}
		}

		return null;
	}

	/**
	 * Sets the item extent to the widest part in a multi geometry polygon.
	 *
	 * @param item to update extent for
	 * @param viewpoint used to set extent
	 */
	public static void setItemExtentFromViewpoint(Item item, Viewpoint viewpoint){

		if (viewpoint == null) {
			return;
		}

		Geometry geometry = viewpoint.getTargetGeometry();
		if( geometry == null ){
			return;
		}

		Envelope extent= null;
		// A point target has no useful area, so it leaves the item extent untouched.
		if( !(geometry instanceof Point) ){
			extent = geometry.getExtent();
		}
		if( extent == null ){
			return;
		}


		// Normalizing may split an extent crossing the antimeridian into a multipart polygon; only
		// the widest part is kept so the item extent stays a single box.
		geometry = GeometryEngine.normalizeCentralMeridian(extent);
		if( geometry instanceof Polygon){
			//use the widest part
			Polygon polygon = (Polygon)geometry;
			Envelope widest = getWidestPartEnvelope(polygon);
			if( widest != null ){
				Envelope wgsEnvelope = (Envelope)GeometryEngine.project(widest, SpatialReferences.getWgs84());
				// A projection that fails can produce NaN coordinates; such an envelope is dropped
				// and the existing extent is kept.
				if( wgsEnvelope != null &&
						!Double.isNaN(wgsEnvelope.getXMin()) &&
						!Double.isNaN(wgsEnvelope.getYMin()) &&
						!Double.isNaN(wgsEnvelope.getXMax()) &&
						!Double.isNaN(wgsEnvelope.getYMax()) ){
					item.setExtent(wgsEnvelope);
				}
			}
		}
	}
}
