package o;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An object which can be used to update a message digest.
 */
public interface Digestible {

    /**
     * Shared charset for turning text into digest bytes, so equal strings digest identically.
     */
    public static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Updates the given message digest with the contents of this instance.
     */
    public void updateDigest(MessageDigest digest);

    @Override
    public boolean equals(Object o);

    @Override
    public int hashCode();
}
