/*
 * Defines how to load signatures, save one and save a list of PSPDFKit signatures, and any of
 * these may throw.
 */
package o;

import com.pspdfkit.signatures.Signature;
import java.util.List;

public interface SignatureStore {
    List<Signature> load() throws Exception;

    void save(Signature signature) throws Exception;

    void saveAll(List<Signature> list) throws Exception;
}
