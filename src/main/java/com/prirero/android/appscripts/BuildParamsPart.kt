/*
 * Serializes the script parameter map to a JSON string and wraps it as a multipart form field
 * named params.
 */
package com.prirero.android.appscripts

import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.MultipartBody

private suspend inline fun buildParamsPart(appScriptParams: Map<String, Any>): MultipartBody.Part =
    ObjectMapperFactory.getMapper()
        .writeValueAsString(appScriptParams)
        .let { MultipartBody.Part.createFormData("params", it) }
