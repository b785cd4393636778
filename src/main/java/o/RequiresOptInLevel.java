/*
 * Record of a destination and title that hands itself to a capturer when visited and prints both
 * fields as "destination=…, title=…".
 */
package o;

public class RequiresOptInLevel extends KotlinBuiltIns3 {
    public String destination;
    private String title;

    /**
     * Leaves both fields null, printed as "null".
     */
    public RequiresOptInLevel() {
    }

    public RequiresOptInLevel(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public final void native_onBookmarkMouseUpEvent(CameraCapturer5 capturer) {
        capturer.findIgnoreUnknownProperties(this);
    }

    @Override
    protected final String ProtoBufTypeBuilder() {
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
