/*
 * Converts a PortalPrivilege to and from one colon-separated string holding realm, role, type and
 * an optional subtype. Each piece is matched against enum toString values, and raw text is kept
 * for type and subtype pieces that match nothing, so serialize can write them back.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalPrivilege;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class PortalPrivilegeAdapter implements JsonSerializer<PortalPrivilege>, JsonDeserializer<PortalPrivilege> {

  /**
   * {@inheritDoc}
   */
  @Override
  public PortalPrivilege deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
    PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
    PortalPrivilege.Type type = PortalPrivilege.Type.UNKNOWN;
    PortalPrivilege.Subtype subtype = PortalPrivilege.Subtype.NONE;
    String subtypeName = subtype.toString();

    String jsonText = json.toString();
    // Drops the first and last characters, which are the quotes that toString puts around a JSON
    // string.
    jsonText = jsonText.substring(1, jsonText.length() - 1);
    // The limit of 4 keeps any further colons inside the last piece: a:b:c:d:e splits into a, b, c
    // and d:e.
    String[] components = jsonText.split(":", 4);

    // With any other piece count, realm, role and type keep their UNKNOWN defaults and the subtype
    // stays NONE.
    if (components.length == 3 || components.length == 4) {
      for (PortalPrivilege.Realm r : PortalPrivilege.Realm.values()) {
        if (r.toString().equals(components[0])) {
          realm = r;
          break;
        }
      }

      for (PortalPrivilege.Role r : PortalPrivilege.Role.values()) {
        if (r.toString().equals(components[1])) {
          role = r;
          break;
        }
      }

      for (PortalPrivilege.Type t : PortalPrivilege.Type.values()) {
        if (t.toString().equals(components[2])) {
          type = t;
          break;
        }
      }

      // A fourth piece means a subtype was given, so an unmatched one becomes UNKNOWN rather than
      // NONE, and its raw name is kept in subtypeName.
      if (components.length == 4) {
        subtype = PortalPrivilege.Subtype.UNKNOWN;
        subtypeName = components[3];
        for (PortalPrivilege.Subtype s : PortalPrivilege.Subtype.values()) {
          if (s.toString().equals(subtypeName)) {
            subtype = s;
            break;
          }
        }
      }
    }

    return new PortalPrivilege(realm, role, type, components[2], subtype, subtypeName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public JsonElement serialize(PortalPrivilege src, Type typeOfSrc, JsonSerializationContext context) {
    StringBuilder sb = new StringBuilder(src.getRealm().toString());
    sb.append(':');
    sb.append(src.getRole());
    sb.append(':');

    // An UNKNOWN type is written from its saved name, so an unrecognised type piece survives a
    // read and write unchanged.
    if (src.getType() == PortalPrivilege.Type.UNKNOWN) {
      sb.append(src.getTypeName());
    } else {
      sb.append(src.getType());
    }

    // NONE adds no fourth piece, so a three-piece input is written back as three pieces; an
    // UNKNOWN subtype writes its saved raw name.
    if (src.getSubtype() == PortalPrivilege.Subtype.UNKNOWN) {
      sb.append(':');
      sb.append(src.getSubtypeName());
    } else if (src.getSubtype() != PortalPrivilege.Subtype.NONE) {
      sb.append(':');
      sb.append(src.getSubtype());
    }
    return new JsonPrimitive(sb.toString());
  }

}
