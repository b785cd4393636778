/*
 * Holds the settings for writing a signature: the form field, destination stream, optional
 * biometric data, appearance, metadata, contents and size. The public constructor delegates to a
 * private one, which checks that contents and biometric data are not both given before storing
 * everything. The nested Builder passes its two required arguments to ik.a with their names and
 * keeps the optional settings as public fields.
 */
package o;

import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;

import java.io.OutputStream;

public class SignatureWriter {
    private SignatureAppearance appearance;
    private BiometricSignatureData biometricSignatureData;
    private OutputStream destination;
    private SignatureMetadata metadata;
    private SignatureContents signatureContents;
    private SignatureFormField signatureFormField;
    /**
     * Boxed so that it can be null when no size is given.
     */
    private Integer signatureSize;

    /**
     * The trailing byte is ignored; it only keeps this signature distinct from the private
     * constructor with the same other parameters.
     */
    public SignatureWriter(SignatureFormField signatureFormField, OutputStream outputStream, BiometricSignatureData biometricSignatureData, SignatureAppearance signatureAppearance, SignatureMetadata signatureMetadata, SignatureContents signatureContents, Integer signatureSize, byte ignored) {
        this(signatureFormField, outputStream, biometricSignatureData, signatureAppearance, signatureMetadata, signatureContents, signatureSize);
    }

    private SignatureWriter(SignatureFormField signatureFormField, OutputStream outputStream, BiometricSignatureData biometricSignatureData, SignatureAppearance signatureAppearance, SignatureMetadata signatureMetadata, SignatureContents signatureContents, Integer signatureSize) {
        boolean compatible;
        // The flag is false only when both are non-null: contents alone or biometric data alone
        // gives true, and so does neither.
        if (signatureContents != null && biometricSignatureData != null) {
            compatible = false;
        } else {
            compatible = true;
        }
        com.pspdfkit.internal.ik.b(compatible, "signatureContents and biometricSignatureData can't be used together.");
        this.signatureFormField = signatureFormField;
        this.destination = outputStream;
        this.biometricSignatureData = biometricSignatureData;
        this.appearance = signatureAppearance;
        this.metadata = signatureMetadata;
        this.signatureContents = signatureContents;
        this.signatureSize = signatureSize;
    }

    /**
     * The form field and stream are final and set by the constructor; appearance, metadata,
     * biometric data, contents and size stay null until assigned.
     */
    public static final class Builder {
        public SignatureAppearance appearance;
        public final OutputStream destination;
        public SignatureMetadata metadata;
        public BiometricSignatureData biometricSignatureData;
        public SignatureContents signatureContents;
        public Integer signatureSize;
        public final SignatureFormField signatureFormField;

        public Builder(SignatureFormField signatureFormField, OutputStream outputStream) {
            com.pspdfkit.internal.ik.a(signatureFormField, "signatureFormField");
            com.pspdfkit.internal.ik.a(outputStream, "destination");
            this.signatureFormField = signatureFormField;
            this.destination = outputStream;
        }
    }
}
