/*
 * Registers a JCA Provider under the name AndroidKeyStore that maps that KeyStore type to Store
 * and the AES KeyGenerator to AesGenerator, both working on the static KEYS map. A key generated
 * from a spec with a getKeystoreAlias method is put under that alias, and Store reads, lists and
 * deletes entries in the same map, so a key made through KeyGenerator is then found through
 * KeyStore. install must run before the provider is first asked for, and adds it at most once per
 * JVM.
 */
package keystore;

// Test helper: the phone's key store ("AndroidKeyStore"), which Robolectric lacks, kept in memory, so that the
// app's encrypted preferences open under test.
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

public final class FakeAndroidKeyStore extends Provider {
    /**
     * One map shared by every Store and AesGenerator instance for the JVM's life; entries leave it
     * only through engineDeleteEntry.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public FakeAndroidKeyStore() {
        // The provider name is what lets lookups that name AndroidKeyStore as provider find this
        // one.
        super("AndroidKeyStore", "1.0", "in-memory Android key store");
        // JCA finds these entries by service type and algorithm and creates the named class by
        // reflection through a public no-argument constructor, which is why both nested classes
        // are public and static.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /**
     * The null check and the add sit under one lock so two callers cannot add it twice;
     * addProvider places it last in preference order, and lookups that name it still find it.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is kept: each call answers with the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Raw byte keys and certificates are not stored.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Every stored entry counts as a key entry, since certificates are never stored.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so the map is never written to or read from a stream.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * Set only by the spec form of engineInit; after the other forms it stays null and the key
         * is returned but not kept.
         */
        private String alias;
        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // The spec's class is not named here: getKeystoreAlias is found by reflection, so
                // any spec with such a public method works, and one without it throws
                // IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        @Override protected void engineInit(int keysize, SecureRandom random) { }
        @Override protected SecretKey engineGenerateKey() {
            // 32 random bytes make a 256-bit AES key, whatever size engineInit was given.
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            SecretKey key = new SecretKeySpec(b, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
