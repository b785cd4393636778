/*
 * Builds a flat string-keyed map describing the app and the device, filled once at construction
 * from the application (package name, branding, scheme) and from device, version, ID and network
 * providers. Later changes on the device do not update the values.
 */
package com.prirero.android.models

import android.os.Build

import o.AppVersionProvider
import o.DeviceUtils
import o.IpAddressProvider
import o.PrireRoApplication
import o.UdidProvider

data class AppManifest(val prireRoApplication: PrireRoApplication) {

    /**
     * Both the property and the HashMap are mutable, so callers can add or replace entries after
     * init.
     */
    var manifestMap = HashMap<String, Any>()

    init {
        manifestMap["platform"] = PLATFORM
        manifestMap["version"] = AppVersionProvider.version()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceUtils.getSystemIso639Language()
        manifestMap["system_locale"] = DeviceUtils.getSystemDefaultLocaleString()
        manifestMap["device"] = DeviceUtils.getDeviceLongName()
        manifestMap["branding"] = prireRoApplication.branding()
        manifestMap["scheme"] = prireRoApplication.scheme()
        manifestMap["device_type"] = DEVICE_TYPE
        manifestMap["device_id"] = UdidProvider.getUdid()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceUtils.getOsVersion()
        manifestMap["ip_address"] = IpAddressProvider.getIpAddress()
    }

    companion object {
        private val PLATFORM = "android"
        private val DEVICE_TYPE = "POD"
    }

}
