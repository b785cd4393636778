/*
 * Defines an integer option holding the image input format, with no default value, and a default
 * method that reads it back from the config.
 */
package o;

public interface InputFormatConfig extends ConfigReader {
    androidx.camera.core.impl.Config.Option<Integer> INPUT_FORMAT = createInputFormatOption();

    static androidx.camera.core.impl.Config.Option<Integer> createInputFormatOption() {
        SimpleOption<Integer> option = new SimpleOption<>("camerax.core.imageInput.inputFormat", Integer.TYPE, null);
        return option;
    }

    default int getInputFormat() {
        return retrieve(INPUT_FORMAT).intValue();
    }
}
