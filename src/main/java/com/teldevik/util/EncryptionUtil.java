/*
 * Encrypts and decrypts strings with AES-GCM under a key that is re-derived on every call rather
 * than stored, and exposes native routines for root and environment checks and map keys. The AES
 * key is the HMAC-SHA256 of the device's Android ID. That HMAC uses a key kept in the Android
 * keystore under a fixed alias, so encrypt and decrypt on the same device and keystore arrive at
 * the same AES key. Encrypted values travel as Base64 of a 12-byte nonce followed by the GCM
 * output. The native-lib library is loaded when the class is first initialised, before any native
 * method can run.
 */
package com.teldevik.util;

import android.content.Context;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.core.AppState;

/**
 * 加密工具类
 * 
 */
public class EncryptionUtil {

    /**
     * 懒加载单例持有者
     */
    public abstract static class InstanceHolder {
        /**
         * Created the first time InstanceHolder is touched, which happens through getInstance; JVM
         * class initialisation makes this run once even under concurrent calls.
         */
        public static final EncryptionUtil instance = new EncryptionUtil();
    }

    /**
     * 获取单例实例
     * @return EncryptionUtil实例
     */
    public static EncryptionUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 基于 Android ID 派生 AES-GCM 密钥
     *
     * @param ctx 上下文，用于获取 Android ID
     */
    private SecretKeySpec deriveHmacKey(Context ctx) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // Loading the same keystore key every time is what lets decrypt rebuild the key that
        // encrypt used; a different keystore key or Android ID gives a different AES key, and old
        // ciphertext then fails its tag check.
        SecretKey key = getOrCreateHmacKey();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        // 获取设备唯一标识符 Android ID
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no Android ID a fixed string is hashed instead, so the derived key is still the
        // same from call to call on this device.
        if (androidId == null) {
            androidId = "unknown_android_id";
        }
        byte[] hmacBytes = mac.doFinal(androidId.getBytes(StandardCharsets.UTF_8));
        // HmacSHA256 output is 32 bytes, so the result is a 256-bit AES key.
        return new SecretKeySpec(hmacBytes, "AES");
    }

    /**
     * 获取或创建 HMAC-SHA256 密钥
     * @return 对应 key
     */
    private static SecretKey getOrCreateHmacKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore must be loaded before entries can be read, and it is opened with a
        // null parameter.
        ks.load(null);
        SecretKey existing = (SecretKey) ks.getKey("EncryptUtil_HMAC_Key", null);
        // Reusing the existing entry keeps the derived AES key stable across calls and app
        // launches; generating a new one would leave data encrypted earlier undecryptable.
        if (existing != null) {
            return existing;
        }
        KeyGenerator kg = KeyGenerator.getInstance("HmacSHA256", "AndroidKeyStore");
        // The key is created for signing and verifying with SHA-256, which is what a Mac over it
        // requires; the key material stays inside the keystore.
        kg.init(new KeyGenParameterSpec.Builder(
                "EncryptUtil_HMAC_Key",
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        return kg.generateKey();
    }

    /**
     * 加密数据
     * @param ctx 上下文
     * @param plainText 明文内容
     * @return 加密后的字符串
     */
    public String encrypt(Context ctx, String plainText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Empty input is rejected, so every valid encrypted value carries at least one byte of
        // ciphertext.
        if (plainText == null || plainText.isEmpty()) {
            throw new IllegalArgumentException("plainText cannot be empty");
        }
        SecretKeySpec secretKey = deriveHmacKey(ctx);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A fresh random 12-byte nonce is made on each call, because GCM must not reuse a nonce
        // with the same key; decrypt reads it back from the first 12 bytes.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        // doFinal appends a 128-bit tag, so cipherBytes is the plaintext length plus 16. For "hi"
        // that is 18 bytes, 30 bytes with the nonce, and 40 Base64 characters.
        GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);
        byte[] cipherBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // 拼接：12字节GCM nonce + 密文（无单独Tag字段，JCE 自动附加）
        byte[] combined = new byte[12 + cipherBytes.length];
        System.arraycopy(iv, 0, combined, 0, 12);
        System.arraycopy(cipherBytes, 0, combined, 12, cipherBytes.length);
        // NO_WRAP keeps the output on one line and matches the flag that decrypt decodes with.
        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    /**
     * 解密数据
     * @param ctx 上下文
     * @param encryptedBase64 Base64编码的密文
     * @return 解密后的明文
     */
    public String decrypt(Context ctx, String encryptedBase64) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (encryptedBase64 == null || encryptedBase64.isEmpty()) {
            throw new IllegalArgumentException("encryptedBase64 cannot be empty");
        }
        byte[] combined = Base64.decode(encryptedBase64, Base64.NO_WRAP);
        // Data of 12 bytes or less cannot hold a nonce plus any ciphertext. Longer data that is
        // still too short, or that was altered, throws from doFinal when the tag does not verify.
        if (combined.length <= 12) {
            throw new IllegalArgumentException("Invalid encrypted data");
        }
        byte[] iv = new byte[12];
        byte[] cipherBytes = new byte[combined.length - 12];
        System.arraycopy(combined, 0, iv, 0, 12);
        System.arraycopy(combined, 12, cipherBytes, 0, cipherBytes.length);
        // The key is re-derived rather than passed in, so decryption succeeds only with the
        // Android ID and keystore key that encryption used.
        SecretKeySpec secretKey = deriveHmacKey(ctx);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec);
        byte[] plainBytes = cipher.doFinal(cipherBytes);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    /**
     * 调用本地调试方法
     */
    public void callDebug() {
        debugCall();
    }

    /**
     * 检查设备是否可能被 root
     * @param ctx 上下文对象（未使用）
     * @return true 表示设备可能被 root，false 表示可能未被 root
     */
    public boolean isRooted(Context ctx) {
        return isDeviceRooted();
    }

    /**
     * google密钥
     * @param ctx 上下文对象，为空时使用应用上下文
     * @return value 密钥
     */
    public String fetchGoogleMapKey(Context ctx) {
        // A null context falls back to the application context held by AppState; fetchMapBoxKey
        // follows the same rule.
        if (ctx != null) {
            return googleMapKey(ctx);
        }
        AppState state = AppState.getInstance();
        return googleMapKey(state.getAppContext());
    }

    /**
     * mapbox密钥
     * @param ctx 上下文对象，为空时使用应用上下文
     * @return value 密钥
     */
    public String fetchMapBoxKey(Context ctx) {
        if (ctx != null) {
            return mapBoxKey(ctx);
        }
        AppState state = AppState.getInstance();
        return mapBoxKey(state.getAppContext());

    }

    /**
     * 检测环境
     * @param ctx 上下文对象
     * @return 检测结果
     */
    public String checkSecurity(Context ctx) {
        return securityCheck(ctx);
    }

    static {
        // Runs during class initialisation, which getInstance triggers. If the library cannot be
        // loaded, initialisation fails and no method here is usable.
        System.loadLibrary("native-lib");
    }

    // Native 方法声明（由 native-lib 实现）
    private static native void debugCall();

    /**
     * The bodies of these methods are in native-lib. The wrappers above pass their Context
     * arguments through as Object.
     */
    private static native boolean isDeviceRooted();

    private static native String googleMapKey(Object ctx);

    private static native String mapBoxKey(Object ctx);

    private static native String securityCheck(Object ctx);
}
