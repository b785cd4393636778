package app;

public final class ChapterTocHandler implements Callbacks.ValueReceiver {
    public final SelectedFont.Setting fontSetting;

    // Only checks that the value is a SelectedFont.
    @Override public final void receive(Object value) {
        // Only the cast has an effect. A value of another type throws ClassCastException; null
        // passes.
        SelectedFont font = (SelectedFont) value;
    }

    public ChapterTocHandler(SelectedFont.Setting fontSetting) {
        this.fontSetting = fontSetting;
    }
}
