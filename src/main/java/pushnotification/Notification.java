/*
 * Immutable holder for a push notification payload, with Gson keys that match the JSON fields.
 * equals, hashCode and toString follow the pattern of a Kotlin data class: they cover all seven
 * fields and treat null as a normal value.
 */
package pushnotification;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Notification {
    /**
     * Each SerializedName key is fixed, so renaming a field does not change the JSON key that Gson
     * reads or writes.
     */
    @SerializedName("id")
    private final Integer id;

    @SerializedName("tag")
    private final String tag;

    @SerializedName("title")
    private final String title;

    @SerializedName("body")
    private final String body;

    @SerializedName("actionUrl")
    private final String actionUrl;

    @SerializedName("iconUrl")
    private final String iconUrl;

    @SerializedName("data")
    private final Map<String, String> data;

    /**
     * Stores the arguments without any checks, so every field, including id and data, may be null.
     */
    public Notification(Integer id, String tag, String title, String body, String actionUrl, String iconUrl, Map<String, String> data) {
        this.id = id;
        this.tag = tag;
        this.title = title;
        this.body = body;
        this.actionUrl = actionUrl;
        this.iconUrl = iconUrl;
        this.data = data;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Notification)) {
            return false;
        } else {
            Notification notification = (Notification)other;
            // Intrinsics.areEqual is null-safe, so two null fields count as equal.
            if (!Intrinsics.areEqual(this.id, notification.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tag, notification.tag)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, notification.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.body, notification.body)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actionUrl, notification.actionUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.iconUrl, notification.iconUrl)) {
                return false;
            } else {
                // Maps are compared with Map.equals, so the same entries in a different order are
                // equal.
                return Intrinsics.areEqual(this.data, notification.data);
            }
        }
    }

    /**
     * Each field's hash, with null counted as 0, is added to the running result, which is then
     * multiplied by 31. With only id set to 1, the steps give 31, 961, 29791, 923521, 28629151 and
     * 887503681. Large values wrap on int overflow.
     */
    public int hashCode() {
        Integer id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String value = this.tag;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.title;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.body;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.actionUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.iconUrl;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        Map<String, String> data = this.data;
        return result + (data == null ? 0 : data.hashCode());
    }

    /**
     * Prints every field, including body and the whole data map.
     */
    public String toString() {
        return "Notification(id=" + this.id + ", tag=" + this.tag + ", title=" + this.title + ", body=" + this.body + ", actionUrl=" + this.actionUrl + ", iconUrl=" + this.iconUrl + ", data=" + this.data + ")";
    }
}
