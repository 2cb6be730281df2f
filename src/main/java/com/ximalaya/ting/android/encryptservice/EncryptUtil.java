/*
 * Singleton bridge between Java callers and a native library named "encrypt". Most public methods
 * forward to one private native method, passing the application context stored earlier rather than
 * their own context argument. loadNativeLibrary, usually reached through init, must run first,
 * because it loads the library and sets that context. The map-signing methods flatten a map into
 * parallel key and value arrays, or into a sorted "key=value&..." string, before the native call,
 * and several write the result back into a map. encryptBytes and decryptWithKey share a long key
 * that is fetched from native code once and cached on the instance.
 */
package com.ximalaya.ting.android.encryptservice;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncryptUtil {

    /**
     * signParams maps the seven types onto five native routines: 0 and 2 share one, and 3 and 4
     * share another.
     */
    public static final int SIGNATURE_TYPE_0 = 0;
    public static final int SIGNATURE_TYPE_1 = 1;
    public static final int SIGNATURE_TYPE_2 = 2;
    public static final int SIGNATURE_TYPE_3 = 3;
    public static final int SIGNATURE_TYPE_4 = 4;
    public static final int SIGNATURE_TYPE_5 = 5;
    public static final int SIGNATURE_TYPE_6 = 6;
    public static boolean enabled = true;
    /**
     * -1 means the native key has not been fetched yet; encryptBytes or decryptWithKey fills it on
     * first use, and later calls reuse it.
     */
    private long cachedKey = -1;
    /**
     * Stays null until loadNativeLibrary runs; every native call receives this context, not the
     * caller's.
     */
    private Context appContext;
    /**
     * Static, so the load is attempted per process rather than per instance; it is written only
     * under the EncryptUtil.class lock.
     */
    private static boolean libLoaded = false;

    /**
     * The context argument is unused; InstanceHolder creates the single instance the first time it
     * is touched, and JVM class initialisation makes that happen once.
     */
    public static synchronized EncryptUtil getInstance(Context context) {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final EncryptUtil instance = new EncryptUtil();
    }

    private EncryptUtil() {
    }

    /**
     * Loads through System.loadLibrary, because no custom loader is passed, and records the
     * application context.
     */
    public static void init(Context context) {
        getInstance(context).loadNativeLibrary(context, null);
    }

    /** Loads the native library; the parameters are not needed by it and are ignored. */
    public void init(Context context, Map<String, String> params) {
        init(context);
    }

    /** Same as getInstance (the shrunk name the config center's signature provider calls). */
    public static EncryptUtil c(Context context) {
        return getInstance(context);
    }

    /** The config-center request signature: the sorted "key=value&..." string signed natively. */
    public String c(Context context, Map<String, String> params) {
        return buildSortedSignature(context, params);
    }

    /*
     * The named signatures that EncryptHelper asks for, joined to the seven native signature types.
     * Each signs a copy of the map, so the caller's map is written only by the caller.
     */
    public String encryptCommon(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_0);
    }

    public String signCommon(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_1);
    }

    public String encryptParams(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_2);
    }

    public String sign(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_3);
    }

    /**
     * Type 4 has no named wrapper in this group; within this class only signParamsType4 passes it.
     */
    public String signAlt(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_5);
    }

    public String signWithSalt(Context context, Map<String, String> params) {
        return signParams(appContext, new HashMap<>(params), SIGNATURE_TYPE_6);
    }

    /** The token as the ad requests carry it: encrypted by the native string routine. */
    public String convertToken(Context context, String token) {
        return encryptString(context, token);
    }

    /** The push-service request signature: the sorted "key=value&..." string signed natively. */
    public String getSignature(Context context, Map<String, String> params) {
        return buildSortedSignature(context, params);
    }

    /** Encrypts a value stored in MMKV (keyed routine); decrypt reverses it. */
    public String encrypt(String plainText) {
        return encryptKeyed(plainText);
    }

    public String decrypt(String cipherText) {
        return decryptKeyed(cipherText);
    }

    /**
     * Call this before any native-backed method. A null context returns at once and leaves both
     * appContext and the load state unchanged.
     */
    public void loadNativeLibrary(Context context, ILibLoader libLoader) {
        if (context == null)
            return;
        // An Application is kept as is; any other context is replaced by its application context,
        // so the process-wide singleton does not hold on to an Activity or Service.
        if (!(context instanceof Application)) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
        // The library is loaded at most once per process. If it can't be loaded (a build without
        // it, or a host that runs no native code), libLoaded stays false and the next call
        // retries.
        if (!libLoaded) {
            // The second check inside the lock makes two threads that both passed the first check
            // load the library only once.
            synchronized (EncryptUtil.class) {
                if (!libLoaded) {
                    try {
                        // A caller-supplied loader gets the application context and the bare name
                        // "encrypt"; without one, the platform resolves that name to
                        // libencrypt.so.
                        if (libLoader != null) {
                            libLoader.loadLib(appContext, "encrypt");
                        } else {
                            System.loadLibrary("encrypt");
                        }
                        // Set only after a load that did not throw. Only UnsatisfiedLinkError is
                        // caught, so other errors from a custom loader reach the caller.
                        libLoaded = true;
                    } catch (UnsatisfiedLinkError e) {
                        XmLogger2.error("EncryptUtil", "native encrypt library not available: " + e.getMessage());
                    }
                }
            }
        }
    }

    /** Same as addSignatureParam (the shrunk name the js-sdk check request calls). */
    public void e(Context context, Map<String, String> params) {
        addSignatureParam(context, params);
    }

    /**
     * Null params do nothing. Otherwise the sorted-string signature is stored under "signature" in
     * the caller's own map, replacing any earlier value, so signing the same map again also
     * includes that key.
     */
    public void addSignatureParam(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        String signature = buildSortedSignature(appContext, params);
        params.put("signature", signature);
    }

    /**
     * Unlike encryptCommon and its siblings, these pass the caller's map itself, so signParams
     * writes "signature" into it.
     */
    public String signParamsType0(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_0);
    }

    public String signParamsType1(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_1);
    }

    public String signParamsType2(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_2);
    }

    public String signParamsType3(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_3);
    }

    public String signParamsType4(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_4);
    }

    public String signParamsType5(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_5);
    }

    public String signParamsType6(Context context, Map<String, String> params) {
        return signParams(appContext, params, SIGNATURE_TYPE_6);
    }

    /**
     * Packs each entry whose key and value are both non-empty into keys[i] and values[i], then
     * passes i as the count. For {a="1", b="", c="3"}, two pairs are kept, one array slot stays
     * null, and i is 2. The order follows HashMap iteration, not sorted keys.
     */
    private String signParams(Context context, Map<String, String> params, int signatureType) {
        Map<String, String> signatureParams = new HashMap<>(params);
        String key;
        String value;
        String[] keys = new String[signatureParams.size()];
        String[] values = new String[signatureParams.size()];
        int i = 0;

        for (Map.Entry<String, String> entry : signatureParams.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            keys[i] = key;
            values[i] = value;
            i++;
        }

        String signature = null;
        // Each known type picks one native routine; any other int leaves signature null.
        switch (signatureType) {
            case SIGNATURE_TYPE_0:
            case SIGNATURE_TYPE_2:
                signature = uUAkBHEqjL(appContext, keys, values, i);
                break;
            case SIGNATURE_TYPE_1:
                signature = MInaJTYjMp(appContext, keys, values, i);
                break;
            case SIGNATURE_TYPE_3:
            case SIGNATURE_TYPE_4:
                signature = OltMYdHEgW(appContext, keys, values, i);
                break;
            case SIGNATURE_TYPE_5:
                signature = AkGmgdwSOh(appContext, keys, values, i);
                break;
            case SIGNATURE_TYPE_6:
                signature = sxMaQOpsOT(appContext, keys, values, i);
                break;
        }
        // The write goes to the map that was passed in, not to the local copy, so a null result is
        // stored as well.
        params.put("signature", signature);
        return signature;
    }

    /**
     * Packs entries the same way as signParams but sends them to pSrGSOMCYo, with no copy and no
     * write-back; null or empty params return "" without any native call.
     */
    public String buildSignature(Context context, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        String key;
        String value;
        String[] keys = new String[params.size()];
        String[] values = new String[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            keys[i] = key;
            values[i] = value;
            i++;
        }
        return pSrGSOMCYo(appContext, keys, values, i);
    }

    /**
     * params must not be null, since isEmpty is called on it; an empty map returns "" with no
     * native call. Keys sort by String.compareTo, so uppercase comes first: {b="2", a="1", C="3"}
     * gives "C=3&a=1&b=2".
     */
    public String buildSortedSignature(Context context, Map<String, String> params) {
        if (params.isEmpty()) {
            return "";
        }
        StringBuilder paramsBuilder = new StringBuilder();

        String[] keys = new String[params.size()];
        params.keySet().toArray(keys);
        // Arrays.asList is a view over keys, so sorting the list also sorts the array in place.
        List<String> sortedKeys = Arrays.asList(keys);
        Collections.sort(sortedKeys);

        for (int i = 0; i < sortedKeys.size(); i++) {

            String key = sortedKeys.get(i);
            String value = params.get(key);

            // Entries with an empty or null key or value are left out of the signed string.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            paramsBuilder.append(key).append("=").append(value);
            if (i != sortedKeys.size() - 1) {
                paramsBuilder.append("&");
            }
        }
        String paramsStr = paramsBuilder.toString();
        // The full parameter string is logged under the "MainActivityLog" tag before it is signed.
        XmLogger2.log("MainActivityLog", "paramsStr:" + paramsStr);
        return oiiuqercTQ(appContext, paramsStr);
    }

    /**
     * Passes the whole map to native code unchanged, then stores the result under "sig" rather
     * than "signature"; null params do nothing.
     */
    public void addSigParam(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        String signature = xDQMAduGkZ(appContext, params);
        params.put("sig", signature);
    }

    /**
     * Synchronized on the instance, so the lazy fetch of cachedKey cannot race with
     * decryptWithKey. data must not be null, because its length is read here.
     */
    public synchronized byte[] encryptBytes(Context context, byte[] data) {
        // If the native call itself returns -1, the key is fetched again on the next call.
        if (this.cachedKey == -1L) {
            this.cachedKey = xEhgeTcUke(appContext);
        }

        return SXbkOyDKqK(appContext, this.cachedKey, data, data.length);
    }

    /**
     * Any exception from native code is printed and turned into an empty array, so an empty result
     * can also mean failure.
     */
    public byte[] decryptBytes(Context context, byte[] data) {

        try {
            return aXOCanaxph(appContext, data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public String encryptString(Context context, String key) {

        return hnHFnCwqor(appContext, key);
    }

    /**
     * Returns null when the native routine throws, whereas decryptBytes returns an empty array.
     */
    public String decryptString(Context context, String encrypted) {
        try {
            return DiemciTfZT(appContext, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shares cachedKey and the instance lock with encryptBytes, so whichever of the two runs first
     * fetches the key for both.
     */
    public synchronized byte[] decryptWithKey(Context context, byte[] data) {
        if (cachedKey == -1L) {
            cachedKey = xEhgeTcUke(appContext);
        }

        return NmzTUpKbrU(appContext, cachedKey, data, data.length);
    }

    /**
     * Native entry points in the "encrypt" library. Calling any of them before loadNativeLibrary
     * has loaded it throws UnsatisfiedLinkError.
     */
    private native void nFNgIVcmYR(Context context, long key);

    private native long xEhgeTcUke(Context context);

    private native byte[] SXbkOyDKqK(Context context, long key, byte[] data, int length);

    private native byte[] aXOCanaxph(Context context, byte[] data) throws Exception;

    private native byte[] OMFjpEBcSa(Context context, byte[] data);

    private native String hnHFnCwqor(Context context, String key);

    private native String DiemciTfZT(Context context, String encrypted) throws Exception;

    private native String GlsZaZWMWp(Context context, String key);

    private native String cBUgEzCLPX(Context context, String encoded);

    private native String jleaWmOkaO(Context context, String key1, String key2);

    private native String pSrGSOMCYo(Context context, String[] array1, String[] array2, int length);

    private native String oiiuqercTQ(Context context, String strParams);

    private native String xDQMAduGkZ(Context context, Map<String, String> params);

    private native byte[] NmzTUpKbrU(Context context, long key, byte[] data, int length);

    private native String qtcZEPFsJa(Context context, String input);

    private native String uUAkBHEqjL(Context context, String[] array1, String[] array2, int length);

    private native String MInaJTYjMp(Context context, String[] array1, String[] array2, int length);

    private native String OltMYdHEgW(Context context, String[] array1, String[] array2, int length);

    private native String AkGmgdwSOh(Context context, String[] array1, String[] array2, int length);

    private native String sxMaQOpsOT(Context context, String[] array1, String[] array2, int length);

    private native List<PackageInfo> uOWamFJiJN(Context context, int flags);

    private native String iMhvwLauir(Context context);


    private native String tfAPIKfcKm(Context context, String plainText) throws Exception;

    private native String OmjlfFTRoK(Context context, String cipherText) throws Exception;

    private native String STeqjuXubc(Context context, String plainText);

    private native String rEcXdlibRe(Context context, String cipherText);

    private native String OUAbgRVpMc(Context context, String input);

    private native String kkMGImQhtF(Context context, String plainText);

    private native String DpbGzqJsIx(Context context, String cipherText) throws Exception;

    private native String PVhbFCRVWv(Context context, String hash);

    private native String PrqpCUbmVZ(Context context);

    private native String vraOZZNerm(Context context);

    private native String IyXDgoOzjH(Context context);

    private native String vpXGfhkoXh(Context context, String encrypted) throws Exception;

    private native byte[] yyUqcGmvsw(Context context, byte[] data) throws Exception;

    private native byte[] toziNLZIeE(Context context, byte[] data) throws Exception;

    private native byte[] ZmZXmqIMVt(Context context, byte[] key, byte[] iv);

    private native byte[] ZKFExysVHr(Context context, byte[] key, byte[] iv);

    private native int XvKrnAffUG(Context context);

    private native byte[] afuVFUNtfw(Context context, byte[] key, byte[] signature);

    private native byte[] OiuDrxbuWR(Context context, byte[] key, byte[] signature);

    private native byte[] CXYRlwlkMS(Context context, byte[] data, byte[] key, byte[] iv);

    private native byte[] BZpJtraYXc(Context context, byte[] data, byte[] salt);

    /**
     * Forwards the flags and returns the native list; the context argument is unused.
     */
    public List<PackageInfo> getInstalledPackages(Context context, int flags) {
        return uOWamFJiJN(appContext, flags);
    }

    /**
     * DeviceTokenUtil calls this and keeps the result in its static field.
     */
    public String getDeviceIdentifier(Context context) {
        return iMhvwLauir(appContext);
    }

    public String encodeString(String key) {
        return GlsZaZWMWp(appContext, key);
    }

    /**
     * A string the native library keeps under the key (such as the log upload's common key).
     */
    public String getString(Context context, String key) {
        return encodeString(key);
    }

    public String mixKeys(String key1, String key2) {
        return jleaWmOkaO(appContext, key1, key2);
    }

    /**
     * Null or empty input returns null without a native call.
     */
    public String decodeString(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        return cBUgEzCLPX(appContext, encoded);
    }

    public String hashString(String input) {
        return qtcZEPFsJa(appContext, input);
    }

    public byte[] encryptBytesRaw(Context context, byte[] plainTextBytes) {
        return OMFjpEBcSa(appContext, plainTextBytes);
    }

    /**
     * Exceptions from the native routine are not caught here and reach the caller.
     */
    public String encryptStringSafe(Context context, String plainText) throws Exception {
        return tfAPIKfcKm(appContext, plainText);
    }

    /**
     * Returns null if the native routine throws.
     */
    public String decryptStringSafe(Context context, String cipherText) {
        try {
            return OmjlfFTRoK(appContext, cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Backs encrypt(String); decrypt(String) reads the result back through decryptKeyed.
     */
    public String encryptKeyed(String plainText) {
        return STeqjuXubc(appContext, plainText);
    }

    public String decryptKeyed(String cipherText) {
        return rEcXdlibRe(appContext, cipherText);
    }

    public String hashAlt(String input) {
        return OUAbgRVpMc(appContext, input);
    }

    public String encryptAlt(String plainText) {
        return kkMGImQhtF(appContext, plainText);
    }

    /**
     * Returns null if the native routine throws.
     */
    public String decryptStringAlt(Context context, String cipherText) {
        try {
            return DpbGzqJsIx(appContext, cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decryptHash(String hash) {
        return PVhbFCRVWv(appContext, hash);
    }

    public String getAppKey(Context context) {
        return PrqpCUbmVZ(appContext);
    }

    public String getAppId() {
        return vraOZZNerm(appContext);
    }

    public String getPackageSignature(Context context) {
        return IyXDgoOzjH(appContext);
    }

    /**
     * Exceptions from the native routine propagate to the caller.
     */
    public String decryptText(Context context, String encrypted) throws Exception {
        return vpXGfhkoXh(appContext, encrypted);
    }

    /**
     * The result starts as an empty array and stays empty when the native call throws.
     */
    public byte[] decryptBytesQuiet(Context context, byte[] data) {

        byte[] result = new byte[0];
        try {
            result = yyUqcGmvsw(appContext, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same empty-array fallback as decryptBytesQuiet.
     */
    public byte[] decryptStream(Context context, byte[] data) {
        byte[] result = new byte[0];
        try {
            result = toziNLZIeE(appContext, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This helper and the byte helpers below take no context and pass their inputs straight to
     * native code together with appContext.
     */
    public byte[] encryptWithIv(byte[] key, byte[] iv) {

        return ZmZXmqIMVt(appContext, key, iv);
    }

    public byte[] decryptWithIv(byte[] key, byte[] iv) {

        return ZKFExysVHr(appContext, key, iv);
    }

    public int getSdkVersion() {

        return XvKrnAffUG(appContext);
    }

    public byte[] signBytes(byte[] key, byte[] signature) {

        return afuVFUNtfw(appContext, key, signature);
    }

    public byte[] verifyBytes(byte[] key, byte[] signature) {
        return OiuDrxbuWR(appContext, key, signature);
    }

    public byte[] encryptWithKeyIv(byte[] data, byte[] key, byte[] iv) {

        return CXYRlwlkMS(appContext, data, key, iv);
    }

    public byte[] digestBytes(byte[] data, byte[] salt) {
        return BZpJtraYXc(appContext, data, salt);
    }

    /**
     * Source-only annotation; lint uses it to flag ints outside the seven SIGNATURE_TYPE constants
     * wherever it is applied.
     */
    @IntDef({SIGNATURE_TYPE_0, SIGNATURE_TYPE_1, SIGNATURE_TYPE_2, SIGNATURE_TYPE_3, SIGNATURE_TYPE_4, SIGNATURE_TYPE_5, SIGNATURE_TYPE_6})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignatureType {
    }

}
