// Stand-in for the map SDK (not served; README "Stand-ins"): converts between public and core enums by constant name (the core names drop the underscores).
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.arcade.ArcadeExpressionReturnType;
import com.esri.arcgisruntime.arcade.ArcadeProfile;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.internal.jni.ArcadeReturnType;
import com.esri.arcgisruntime.internal.jni.FieldType;

public final class EnumConverter {
  private EnumConverter() {
  }

  public static <T extends Enum<T>> T convert(Enum<?> value, Class<T> type) {
    if (value == null) {
      return null;
    }
    String name = value.name().replace("_", "");
    for (T constant : type.getEnumConstants()) {
      if (constant.name().replace("_", "").equals(name)) {
        return constant;
      }
    }
    throw new IllegalArgumentException("No " + type.getSimpleName() + " for " + value);
  }

  public static com.esri.arcgisruntime.internal.jni.ArcadeProfile toCoreArcadeProfile(ArcadeProfile profile) {
    return convert(profile, com.esri.arcgisruntime.internal.jni.ArcadeProfile.class);
  }

  public static ArcadeProfile fromCoreArcadeProfile(com.esri.arcgisruntime.internal.jni.ArcadeProfile profile) {
    return convert(profile, ArcadeProfile.class);
  }

  public static ArcadeReturnType toCoreReturnType(ArcadeExpressionReturnType returnType) {
    return convert(returnType, ArcadeReturnType.class);
  }

  public static ArcadeExpressionReturnType fromCoreReturnType(ArcadeReturnType returnType) {
    return convert(returnType, ArcadeExpressionReturnType.class);
  }

  public static FieldType toCoreFieldType(Field.Type fieldType) {
    return convert(fieldType, FieldType.class);
  }

  public static Field.Type fromCoreFieldType(FieldType fieldType) {
    return convert(fieldType, Field.Type.class);
  }
}
