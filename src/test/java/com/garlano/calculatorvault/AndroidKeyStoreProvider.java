package com.garlano.calculatorvault;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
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

/**
 * The host's AndroidKeyStore, which Robolectric lacks: AES keys generated under an alias and kept in memory
 * for the run. Registered by the test tree's start (AppStartTest) so that androidx.security's encrypted
 * preferences can wrap their keysets as on a device.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Holds every generated or stored key for as long as this class is loaded, since the load
     * methods never clear it; a concurrent map keeps lookups consistent if several threads touch
     * the keystore at once.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    AndroidKeyStoreProvider() {
        // The provider name is what a lookup such as KeyGenerator.getInstance("AES",
        // "AndroidKeyStore") matches against.
        super("AndroidKeyStore", "1.0", "AES keys by alias, in memory");
        // The JCA creates these service classes by reflection from the registered class names,
        // which is why both are public static nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Puts this provider in place of any earlier one (each Robolectric sandbox loads its own copy). */
    public static void register() {
        // Security.addProvider does nothing and returns -1 when a provider of the same name is
        // already installed, so the old entry has to be removed first for the new one to take
        // effect.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is recorded, so each call for a known alias returns the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys can be stored; any other key type fails the cast with a
            // ClassCastException.
            KEYS.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so the entries live only in KEYS and survive a load(null)
         * call.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }

    /** AES keys from an android.security.keystore.KeyGenParameterSpec: its alias and key size. */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        /**
         * A null random source keeps the one already set, which starts as a fresh SecureRandom.
         */
        @Override protected void engineInit(SecureRandom random) { if (random != null) this.random = random; }

        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            engineInit(random);
            try {
                // Both methods are looked up by name on the spec's runtime class, so any spec that
                // exposes getKeystoreAlias and getKeySize is accepted; a missing method or a
                // failed call surfaces as IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                // A size of zero or less keeps the 256-bit default.
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a KeyGenParameterSpec: " + spec, e);
            }
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            // This path leaves alias as it was, so only a spec-based init decides where the
            // generated key gets filed.
            bits = keysize;
            engineInit(random);
        }

        @Override protected SecretKey engineGenerateKey() {
            // The bit count becomes a byte count by integer division; for example, 256 bits gives
            // 32 random bytes and 128 gives 16.
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without an alias the key is only returned to the caller and never becomes visible
            // through Store.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
