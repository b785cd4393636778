/*
 * Stands in for the Android key store under Robolectric with an in-memory JCA provider. The plugin
 * hook installs the provider, which maps the key store type to Keys and AES key generation to
 * Generator. Generator reads the alias and size out of the Android spec by reflection, makes
 * random key bytes and records the key in the static map that Keys then reads, lists and edits.
 * Because the map is static, keys outlive a single test and are shared by every test in the JVM.
 */
package com.prirero.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test helper: Robolectric has no Android key store, so before each test's Application starts this registers a JCA
 * provider named "AndroidKeyStore" that keeps the AES keys of a KeyGenParameterSpec in memory (the master keys of
 * the app's encrypted preferences). Found by Robolectric through META-INF/services.
 */
public class TestAndroidKeyStore implements TestEnvironmentLifecyclePlugin {
    /**
     * Static and concurrent, so the generator and every key store instance see the same entries,
     * even when touched from several threads.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    @Override
    public void onSetupApplicationState() {
        // The provider list is JVM-wide while this hook runs before each test, so the provider is
        // added only on the first run.
        if (Security.getProvider("AndroidKeyStore") == null) {
            // Provider's constructor is protected, hence the anonymous subclass; JCA creates the
            // classes named below by their public no-argument constructors, which is why they are
            // public static nested classes.
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory AES keys for tests") {};
            provider.put("KeyStore.AndroidKeyStore", Keys.class.getName());
            provider.put("KeyGenerator.AES", Generator.class.getName());
            Security.addProvider(provider);
        }
    }

    /** Generates an AES key of the spec's size under the spec's alias. */
    public static class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Used when the spec's size is not positive; 256 bits make a 32-byte key.
         */
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Reading the spec by reflection means any spec with getKeystoreAlias and
                // getKeySize is accepted; one without them fails as IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int keySize = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                // A size of 0 or less keeps the current size, 256 by default; a spec asking for
                // 128 gives a 16-byte key.
                size = keySize > 0 ? keySize : size;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            // A null SecureRandom from the caller keeps the generator's own.
            this.random = random == null ? this.random : random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // The other init forms carry no alias, so a generated key would have no name to be
            // stored under.
            throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Size is in bits and divided down to bytes, so 256 gives 32; a size that is not a
            // multiple of 8 is rounded down.
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Generating again under the same alias replaces the earlier key in the map.
            KEYS.put(alias, key);
            return key;
        }
    }

    /** The key store view of the generated keys. */
    public static class Keys extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        /**
         * No certificates are ever kept, so each certificate query answers null or false.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * The enumeration runs over the map's live key set, not a snapshot.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Load and store do nothing, since the entries live only in the static map and so survive
         * a KeyStore.load.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
