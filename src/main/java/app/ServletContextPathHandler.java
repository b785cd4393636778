package app;

public final class ServletContextPathHandler extends ConfigHandler {
    public ServletContextPathHandler() {
        addKey("servlet.context");
    }

    // Uses the context path, without its leading slash, as the app name while no name has been set.
    @Override
    public final boolean apply(InstallationTokenResult installationTokenResult, String str, Object obj) {
        String substring;
        String trim = String.valueOf(obj).trim();
        // A bare "/" never sets the name, and a name already set is never overwritten.
        if (!trim.equals("/") && (installationTokenResult.appName.equals("unnamed-java-app") || installationTokenResult.appName.isEmpty())) {
            // For example, "/shop" becomes "shop" and "shop" stays as it is.
            if (trim.startsWith("/") && trim.length() > 1) {
                substring = trim.substring(1);
            } else {
                substring = trim;
            }
            if (!substring.isEmpty()) {
                installationTokenResult.setAppName(substring);
            }
        }
        return true;
    }
}
