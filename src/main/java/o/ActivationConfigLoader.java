package o;

import android.content.res.AssetManager;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class ActivationConfigLoader {
    private static final String LOG_TAG;
    private static Map<String, Object> i18n;

    private static final PrireRoApplication appContext;
    private static final Translator translator;

    public static ActivationInfo loadActivationInfo() throws IOException {
        String url = AppComponents
                .activationSettings()
                .getConfigUrl();

        if (url.isEmpty()) {
            url = appContext.defaultConfigUrl();
        }

        ConfigRequest req = new ConfigRequest(UrlRequests.create(url));
        try {
            InputStream body = req.execute().body().byteStream();
            ActivationInfo conf = ObjectMapperFactory.getObjectMapper().readValue(body, ActivationInfo.class);
            body.close();

            i18n = conf.i18n;

            if (conf.pages == null) {
                throw new Exception("no pages from the api");
            }
            return conf;
        } catch (Exception e) {
            LogDispatcher.dispatch(new Object[]{LOG_TAG, "Unable to load login config [1720]", e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
            ErrorReporter.report(1720, "activation.login_conf_failed");
            return loadFallbackInfo();
        }
    }

    public static ActivationInfo loadFallbackInfo() throws IOException {
        i18n = null;

        AssetManager am = appContext.getResources().getAssets();
        InputStream body = am.open("login_conf_fallback.json");
        ActivationInfo conf = ObjectMapperFactory.getObjectMapper().readValue(body, ActivationInfo.class);
        body.close();

        i18n = conf.i18n;
        return conf;
    }

    public static String translate(String key) {
        if (i18n == null) {
            return "";
        }
        return translator.translate(key, i18n);
    }

    public static String translate(String newKey, String oldKey) {
        if (i18n == null) {
            return "";
        }

        if (newKey == null || newKey.isEmpty()) {
            return translator.translateKey(oldKey);
        }

        if (translator.lookup(newKey, i18n).equalsIgnoreCase(newKey)) { // try old
            return translator.translateOld(oldKey);
        } else {
            return translator.translate(newKey, i18n);
        }
    }

    static {
        LOG_TAG = "ActivationHelper";
        appContext = PrireRoApplication.instance;
        translator = AppComponents.translator();
    }
}
