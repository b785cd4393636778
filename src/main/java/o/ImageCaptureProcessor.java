/*
 * Single shared processor for image capture configs: it runs the base processing, scans the
 * session when the config is enabled, and reports one result.
 */
package o;

final class ImageCaptureProcessor extends ConfigProcessor {
    static final ImageCaptureProcessor INSTANCE = new ImageCaptureProcessor(new SessionScanner());
    private final SessionScanner scanner;

    private ImageCaptureProcessor(SessionScanner sessionScanner) {
        this.scanner = sessionScanner;
    }

    @Override
    public final void process(ConfigSource<?> split, ConfigCallback.Listener event) {
        super.process(split, event);
        // Any other config type is rejected with IllegalArgumentException after the base step has
        // already run.
        if (split instanceof ImageCaptureConfig) {
            ImageCaptureConfig imageCaptureConfig = (ImageCaptureConfig) split;
            ConfigResult.Builder builder = new ConfigResult.Builder();
            if (imageCaptureConfig.isEnabled()) {
                this.scanner.scan(imageCaptureConfig.getSessionId(), builder);
            }
            // A disabled config still gets a result, built from an untouched builder.
            event.onResult(new ConfigResult(ConfigFactory.create(builder.build)));
            return;
        }
        throw new IllegalArgumentException("config is not ImageCaptureConfig");
    }
}
