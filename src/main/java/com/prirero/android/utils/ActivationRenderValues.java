/*
 * Builds an insertion-ordered map of app and device identification values, read once in the
 * constructor from app, branding and device helpers plus a literal version string. Keys go in a
 * fixed order, so iteration yields app_id first and system_locale last.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import o.UdidProvider;
import common.AppInfo;
import common.BrandingInfo;
import o.DeviceUtils;

public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

  public ActivationRenderValues() {
    super();

    String app_id = AppInfo.INSTANCE.getAppId();
    String branding_id = BrandingInfo.INSTANCE.getBrandingId();
    String device_model = DeviceUtils.getModel();
    String os = DeviceUtils.getOsName();
    String os_version = DeviceUtils.getAndroidVersionName();
    // The app version is a literal here rather than read from the package at runtime.
    String app_version = "2.27.0+1";
    String device_id = UdidProvider.getUdid();
    String system_lang = DeviceUtils.getLanguageCode();
    String system_region = DeviceUtils.getLocale().toString();

    this.put("app_id", app_id);
    this.put("branding_id", branding_id);
    this.put("device_model", device_model);
    this.put("os", os);
    this.put("os_version", os_version);
    this.put("app_version", app_version);
    this.put("device_id", device_id);
    this.put("system_lang", system_lang);
    // The key is system_locale even though the local variable is system_region; the value is the
    // Locale's toString form.
    this.put("system_locale", system_region);
  }
}
