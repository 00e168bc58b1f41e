// Stand-in for the map SDK (not served; README "Stand-ins"): turns core peers into their public wrappers (by the peer's
// class) and converts enums both ways (EnumConverter.convert).
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geotriggers.FeatureFenceParameters;
import com.esri.arcgisruntime.geotriggers.FenceEnterExitSpatialRelationship;
import com.esri.arcgisruntime.geotriggers.FenceGeotrigger;
import com.esri.arcgisruntime.geotriggers.FenceGeotriggerFeedAccuracyMode;
import com.esri.arcgisruntime.geotriggers.FenceGeotriggerNotificationInfo;
import com.esri.arcgisruntime.geotriggers.FenceNotificationType;
import com.esri.arcgisruntime.geotriggers.FenceParameters;
import com.esri.arcgisruntime.geotriggers.FenceRuleType;
import com.esri.arcgisruntime.geotriggers.Geotrigger;
import com.esri.arcgisruntime.geotriggers.GeotriggerFeed;
import com.esri.arcgisruntime.geotriggers.GeotriggerMonitorStatus;
import com.esri.arcgisruntime.geotriggers.GeotriggerNotificationInfo;
import com.esri.arcgisruntime.geotriggers.GraphicFenceParameters;
import com.esri.arcgisruntime.geotriggers.GraphicsOverlayFenceParameters;
import com.esri.arcgisruntime.geotriggers.LocationGeotriggerFeed;
import com.esri.arcgisruntime.internal.jni.AttachmentDisplayType;
import com.esri.arcgisruntime.internal.jni.CoreArcadeLabelExpression;
import com.esri.arcgisruntime.internal.jni.CoreAttachmentsPopupElement;
import com.esri.arcgisruntime.internal.jni.CoreExpressionPopupElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureFenceParameters;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreFenceEnterExitSpatialRelationship;
import com.esri.arcgisruntime.internal.jni.CoreFenceGeotrigger;
import com.esri.arcgisruntime.internal.jni.CoreFenceGeotriggerFeedAccuracyMode;
import com.esri.arcgisruntime.internal.jni.CoreFenceGeotriggerNotificationInfo;
import com.esri.arcgisruntime.internal.jni.CoreFenceNotificationType;
import com.esri.arcgisruntime.internal.jni.CoreFenceParameters;
import com.esri.arcgisruntime.internal.jni.CoreFenceRuleType;
import com.esri.arcgisruntime.internal.jni.CoreFieldsPopupElement;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeotrigger;
import com.esri.arcgisruntime.internal.jni.CoreGeotriggerFeed;
import com.esri.arcgisruntime.internal.jni.CoreGeotriggerNotificationInfo;
import com.esri.arcgisruntime.internal.jni.CoreGraphicFenceParameters;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlayFenceParameters;
import com.esri.arcgisruntime.internal.jni.CoreLabelExpression;
import com.esri.arcgisruntime.internal.jni.CoreLocationGeotriggerFeed;
import com.esri.arcgisruntime.internal.jni.CoreMediaPopupElement;
import com.esri.arcgisruntime.internal.jni.CoreMonitorStatus;
import com.esri.arcgisruntime.internal.jni.CorePopupElement;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLabelExpression;
import com.esri.arcgisruntime.internal.jni.CoreTextPopupElement;
import com.esri.arcgisruntime.internal.jni.CoreWebmapLabelExpression;
import com.esri.arcgisruntime.internal.jni.RotationType;
import com.esri.arcgisruntime.mapping.labeling.ArcadeLabelExpression;
import com.esri.arcgisruntime.mapping.labeling.LabelAngleRotationType;
import com.esri.arcgisruntime.mapping.labeling.LabelExpression;
import com.esri.arcgisruntime.mapping.labeling.SimpleLabelExpression;
import com.esri.arcgisruntime.mapping.labeling.WebmapLabelExpression;
import com.esri.arcgisruntime.mapping.popup.AttachmentsPopupElement;
import com.esri.arcgisruntime.mapping.popup.ExpressionPopupElement;
import com.esri.arcgisruntime.mapping.popup.FieldsPopupElement;
import com.esri.arcgisruntime.mapping.popup.MediaPopupElement;
import com.esri.arcgisruntime.mapping.popup.PopupAttachmentsDisplayType;
import com.esri.arcgisruntime.mapping.popup.PopupElement;
import com.esri.arcgisruntime.mapping.popup.TextPopupElement;

public final class InternalConverter {
  private InternalConverter() {
  }

  public static AttachmentDisplayType convert(PopupAttachmentsDisplayType value) {
    return EnumConverter.convert(value, AttachmentDisplayType.class);
  }

  public static PopupAttachmentsDisplayType convert(AttachmentDisplayType value) {
    return EnumConverter.convert(value, PopupAttachmentsDisplayType.class);
  }

  public static RotationType convert(LabelAngleRotationType value) {
    return EnumConverter.convert(value, RotationType.class);
  }

  public static LabelAngleRotationType convert(RotationType value) {
    return EnumConverter.convert(value, LabelAngleRotationType.class);
  }

  public static CoreFenceRuleType convert(FenceRuleType value) {
    return EnumConverter.convert(value, CoreFenceRuleType.class);
  }

  public static FenceRuleType convert(CoreFenceRuleType value) {
    return EnumConverter.convert(value, FenceRuleType.class);
  }

  public static CoreFenceEnterExitSpatialRelationship convert(FenceEnterExitSpatialRelationship value) {
    return EnumConverter.convert(value, CoreFenceEnterExitSpatialRelationship.class);
  }

  public static FenceEnterExitSpatialRelationship convert(CoreFenceEnterExitSpatialRelationship value) {
    return EnumConverter.convert(value, FenceEnterExitSpatialRelationship.class);
  }

  public static CoreFenceGeotriggerFeedAccuracyMode convert(FenceGeotriggerFeedAccuracyMode value) {
    return EnumConverter.convert(value, CoreFenceGeotriggerFeedAccuracyMode.class);
  }

  public static FenceGeotriggerFeedAccuracyMode convert(CoreFenceGeotriggerFeedAccuracyMode value) {
    return EnumConverter.convert(value, FenceGeotriggerFeedAccuracyMode.class);
  }

  public static FenceNotificationType convert(CoreFenceNotificationType value) {
    return EnumConverter.convert(value, FenceNotificationType.class);
  }

  public static GeotriggerMonitorStatus convert(CoreMonitorStatus value) {
    return EnumConverter.convert(value, GeotriggerMonitorStatus.class);
  }

  public static Geometry convert(CoreGeometry geometry) {
    return geometry == null ? null : geometry.getGeometry();
  }

  public static FeatureTable convert(CoreFeatureTable featureTable) {
    return FeatureTable.createFromInternal(featureTable);
  }

  public static PopupElement convert(CorePopupElement element) {
    if (element instanceof CoreAttachmentsPopupElement) {
      return AttachmentsPopupElement.createFromInternal((CoreAttachmentsPopupElement) element);
    } else if (element instanceof CoreExpressionPopupElement) {
      return ExpressionPopupElement.createFromInternal((CoreExpressionPopupElement) element);
    } else if (element instanceof CoreFieldsPopupElement) {
      return FieldsPopupElement.createFromInternal((CoreFieldsPopupElement) element);
    } else if (element instanceof CoreMediaPopupElement) {
      return MediaPopupElement.createFromInternal((CoreMediaPopupElement) element);
    }
    return TextPopupElement.createFromInternal((CoreTextPopupElement) element);
  }

  public static LabelExpression convert(CoreLabelExpression expression) {
    if (expression instanceof CoreArcadeLabelExpression) {
      return ArcadeLabelExpression.createFromInternal((CoreArcadeLabelExpression) expression);
    } else if (expression instanceof CoreSimpleLabelExpression) {
      return SimpleLabelExpression.createFromInternal((CoreSimpleLabelExpression) expression);
    }
    return WebmapLabelExpression.createFromInternal((CoreWebmapLabelExpression) expression);
  }

  public static FenceParameters convert(CoreFenceParameters parameters) {
    if (parameters instanceof CoreFeatureFenceParameters) {
      return FeatureFenceParameters.createFromInternal((CoreFeatureFenceParameters) parameters);
    } else if (parameters instanceof CoreGraphicsOverlayFenceParameters) {
      return GraphicsOverlayFenceParameters.createFromInternal((CoreGraphicsOverlayFenceParameters) parameters);
    }
    return GraphicFenceParameters.createFromInternal((CoreGraphicFenceParameters) parameters);
  }

  public static Geotrigger convert(CoreGeotrigger geotrigger) {
    if (geotrigger instanceof CoreFenceGeotrigger) {
      return FenceGeotrigger.createFromInternal((CoreFenceGeotrigger) geotrigger);
    }
    return Geotrigger.createFromInternal(geotrigger);
  }

  public static GeotriggerFeed convert(CoreGeotriggerFeed feed) {
    return LocationGeotriggerFeed.createFromInternal((CoreLocationGeotriggerFeed) feed);
  }

  public static GeotriggerNotificationInfo convert(CoreGeotriggerNotificationInfo info) {
    if (info instanceof CoreFenceGeotriggerNotificationInfo) {
      return FenceGeotriggerNotificationInfo.createFromInternal((CoreFenceGeotriggerNotificationInfo) info);
    }
    return GeotriggerNotificationInfo.createFromInternal(info);
  }
}
