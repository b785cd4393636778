/*
 * Maps each Digestible object to the hex string of its SHA-256 digest, keeping results in an LRU
 * cache created with a limit of 1000. Digests are computed with MessageDigest instances held in a
 * pool of up to 10 holders. The cache is read and written under its own lock, while the digest is
 * computed outside it, so concurrent misses for one object may compute it more than once and store
 * the same value.
 */
package o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A cache of SHA-256 hex digests of {@link Digestible} objects.
 */
public final class DigestCache {
    private final LruCache<Digestible, String> cache = new LruCache<>(1000L);
    private final Pools.Pool<DigestHolder> digestPool =
            FactoryPools.simple(
                    10,
                    new FactoryPools.Factory<DigestHolder>() {
                        @Override
                        public DigestHolder create() {
                            try {
                                return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                            } catch (NoSuchAlgorithmException e) {
                                // SHA-256 is a required algorithm on Java platforms; a missing
                                // provider is rethrown unchecked.
                                throw new RuntimeException(e);
                            }
                        }
                    });

    /**
     * Returns the digest of the given object, computing it when it is not cached yet.
     */
    public final String digestOf(Digestible object) {
        String resultSafeKey;
        synchronized (cache) { 
            resultSafeKey = cache.get(object);
        }
        if (resultSafeKey == null) {
            resultSafeKey = computeDigest(object);
        }

        // The put also runs on a cache hit, storing the found value again.
        synchronized (cache) { 
            cache.put(object, resultSafeKey);
        }
        return resultSafeKey;
    }

    private String computeDigest(Digestible object) {
        DigestHolder digest = digestPool.acquire();
        if (digest == null) {
            throw new NullPointerException("Argument must not be null");
        }
        try {
            object.updateDigest(digest.digest);
            // digest() resets the MessageDigest, so the holder goes back to the pool ready for the
            // next object.
            return Utils.sha256BytesToHex(digest.digest.digest());
        } finally {
            digestPool.release(digest);
        }
    }

    static final class DigestHolder implements FactoryPools.Poolable {
        final MessageDigest digest;
        private final StateVerifier stateVerifier = new StateVerifier.DefaultStateVerifier();

        DigestHolder(MessageDigest digest) {
            this.digest = digest;
        }

        @Override
        public final StateVerifier getStateVerifier() {
            return stateVerifier;
        }
    }

}
