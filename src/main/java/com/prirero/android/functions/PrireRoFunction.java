package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppLog;
import core.PrireRoUri;
import core.KeyValuePair;

/**
 * Abstract class used for representing functions, which can be executed (like actions on onclick events)
 */
public abstract class PrireRoFunction {

    /**
     * Logging tag
     */
    protected static final String TAG = PrireRoFunction.class.getSimpleName();

    /**
     * URI for this function
     */
    protected PrireRoUri mUri;

    /**
     * Factory, creates a prirero function
     *
     * @param href the uri of the function
     * @return constructed function
     */
    public static PrireRoFunction create(PrireRoUri href) {
        try {
            PrireRoFunction function = PrireRoFunctionType.fromUri(href).handlerClass.newInstance();
            function.setUri(href);
            return function;
        } catch (Exception e) {
            AppLog.logFailure(TAG, "Unable to instantiate class from the uri: " + href);
            return new EmptyFunction();
        }
    }

    public static Map<String, Object> addParam(Map<String, Object> json, KeyValuePair<String, Object> param) {
        return addParams(json, Collections.singletonList(param));
    }

    public static Map<String, Object> addParams(Map<String, Object> json, List<KeyValuePair<String, Object>> params) {
        if (json != null && params != null && !params.isEmpty()) {
            boolean looksLikeRunScriptNative = json.get("method") != null &&
                    ((String) json.get("method")).equalsIgnoreCase("runscript");

            if (looksLikeRunScriptNative) {
                if (json.get("params") != null && ((HashMap) json.get("params")).get("params") == null) {
                    ((HashMap) json.get("params")).put("params", new HashMap<>());
                }
            } else if (json.get("params") == null) {
                json.put("params", new HashMap<>());
            }

            for (KeyValuePair<String, Object> param : params) {
                if (looksLikeRunScriptNative) {
                    ((HashMap) ((HashMap) json.get("params")).get("params")).put(param.key, param.value);
                } else {
                    ((HashMap) json.get("params")).put(param.key, param.value);
                }
            }
        }
        return json;

    }

    /**
     * Helper method, converts the object from read parameters from JS to the specified type
     *
     * @param clazz class form which the parameters should be extracted
     * @return object representing the parameters, if any. Null otherwise
     */
    public <T> T getParameters(Class<T> clazz) {
        if (mUri == null || (mUri.params == null && mUri.query == null)) {
            return null;
        }
        T parameters;
        try {
            ObjectMapper objectMapper = ObjectMapperFactory.getMapper();
            if (mUri.params != null) {
                parameters = objectMapper.convertValue(mUri.params, clazz);
            } else {
                String trimmedQuery = mUri.query.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                String decodedQury = URLDecoder.decode(trimmedQuery, "UTF-8");
                parameters = objectMapper.readValue(decodedQury, clazz);
            }
        } catch (Exception e) {
            showWarningLog("Failed to parse: " + mUri.query + e.getMessage());
            try {
                parameters = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e1) {
                parameters = null;
            }
        }
        return parameters;
    }

    /**
     * Method parses the uri parameter
     *
     * @return the parameters JSON parameters parsed from the link
     */
    public Map<String, Object> getParameters() {
        if (mUri == null) {
            return null;
        }
        if (mUri.params != null) {
            return mUri.params;
        } else {
            return getParameters(Map.class);
        }
    }

    /**
     * Special method indicating, whether this function should be considered as a "before startup" function
     *
     * @return true, if this function should be executed at application startup; false otherwise
     */
    public boolean isBeforeStartFunctionWithoutUi() {
        return !(this instanceof OpenNavFunction || this instanceof AlertFunction || mUri == null || !mUri.beforeStart);
    }

    /**
     * Main method, used for the execute the request on the Function
     *
     * @param fragment the fragment, which triggered the execution
     */
    public abstract void execute(Fragment fragment);

    /**
     * Getter for uri
     *
     * @return uri linked to this function
     */
    public PrireRoUri getUri() {
        return mUri;
    }

    /**
     * Setter for uri
     *
     * @param uri uri linked to this function
     */
    protected void setUri(PrireRoUri uri) {
        mUri = uri;
    }

    /**
     * Typesafe enum for distinguishing different spot me functions
     */
    public enum PrireRoFunctionType implements Serializable {

        /**
         * Enum for alert javascript functions given to webview
         */
        Alert("alert", AlertFunction.class),
        /**
         * PrireRo closefullscreennav
         */
        CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
        /**
         * PrireRo closeLastNav
         */
        CloseLastNav("closeLastNav", CloseLastNavFunction.class),
        /**
         * Evaluate some JS in a fragment
         */
        Eval("eval", EvalFunction.class),
        /**
         * prirero flushreplications
         */
        FlushReplications("flushreplications", FlushReplicationsFunction.class),
        /**
         * PrireRo flushwebviews
         */
        FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
        /**
         * PrireRo httpreq
         */
        HttpReq("httpreq", HttpReqFunction.class),
        /**
         * PrireRo nativecall
         */
        NativeCall("nativecall", NativeCallFunction.class),
        /**
         * PrireRo opennav
         */
        OpenNav("opennav", OpenNavFunction.class),
        /**
         * PrireRo presentnav
         */
        PresentNav("presentnav", PresentNavFunction.class),
        /**
         * PrireRo openeventslist
         */
        OpenEventsList("openeventslist", OpenEventsListFunction.class),
        /**
         * Open app setting function
         */
        OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),
        /**
         * openexternaluri
         */
        OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),
        /**
         * PrireRo playsound
         */
        PlaySound("playsound", PlaySoundFunction.class),
        /**
         * PrireRo saveattach
         */
        SaveAttach("saveattach", SaveAttachFunction.class),
        /**
         * PrireRo shownav
         */
        ShowNav("shownav", ShowNavFunction.class),
        /**
         * Without prirero scheme, handled by system
         */
        SystemFunction("", SystemFunction.class),
        /**
         * PrireRo vibrate
         */
        Vibrate("vibrate", VibrateFunction.class),
        /**
         * PrireRo nativecalendar
         */
        AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
        /**
         * PrireRo nativeaddressbook
         */
        AddContactFunction("nativeaddressbook", AddContactFunction.class),
        /**
         * prirero runscript
         */
        RunScriptFunction("runscript", RunScriptFunction.class),
        /**
         * prirero opendocument
         */
        OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
        /**
         * prirero showsessionattendance
         */
        ShowSessionAttendanceFunction("showsessionattendance", ShowSessionAttendanceFunction.class),
        /**
         * prirero showUniversalCapture
         */
        ShowUniversalCaptureFunction("showUniversalCapture", ShowUniversalCaptureFunction.class),
        /**
         * prirero signalhandler
         */
        SignalFunction("signalhandler", SignalFunction.class),
        /**
         * prirero steps
         */
        StepsFunction("steps", StepsFunction.class),
        /**
         * post in-app notification
         */
        PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
        /**
         * prirero resetnavigation
         */
        ResetNavigation("resetnavigation", ResetNavigationFunction.class),
        /**
         * prirero showlegalrequirements
         */
        ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
        /**
         * prirero shareexternal
         */
        ShareExternal("shareexternal", ShareExternalFunction.class),
        /**
         * prirero logout
         */
        Logout("logout", LogoutFunction.class),
        /**
         * pcf startPictureInPicturePreview
         */
        PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class),
        /**
         * pcf activateevent
         */
        ActivateEvent("activateevent", ActivateEventFunction.class),
        /**
         * PCF showloadingindicator
         */
        ShowLoadingIndicator("showloadingindicator", ShowLoadingIndicatorFunction.class),
        /**
         * prirero blockuser
         */
        BlockUser("blockuser", BlockUserFunction.class),
        /**
         * prirero hideuniversalcapture
         */
        HideUniversalCapture("hideuniversalcapture", HideUniversalCaptureFunction.class),
        /**
         * PCF ShowInAppMessage
         */
        ShowInAppMessage("showinappmessage", ShowInAppMessageFunction.class),
        /**
         * Unknown scheme or link
         */
        UnknownFunction("", EmptyFunction.class);

        /**
         * Class for handling this function
         */
        final Class<? extends PrireRoFunction> handlerClass;
        final String stringValue;

        /**
         * Constructor creating type based on the function name
         *
         * @param stringValue URI string for this function type
         */
        PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
            this.stringValue = stringValue;
            this.handlerClass = handlerClass;
        }

        /**
         * Checks the URI and returns a function, it represents
         *
         * @param uri URI linked to the function
         * @return returns the function
         */
        protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
            if (uri == null || uri.scheme == null) {
                return UnknownFunction;
            } else if (!uri.scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }

            String function = uri.authority;
            for (PrireRoFunctionType functionType : values()) {
                if (functionType.stringValue.equalsIgnoreCase(function)) {
                    return functionType;
                }
            }
            return UnknownFunction;
        }

        /**
         * Getter for the string value
         *
         * @return the string value the function is linked to
         */
        public final String getStringValue() {
            return stringValue;
        }
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }

    public void showWarningLog(String message) {
        AppLog.warn(message, new Object[0]);
    }

}
