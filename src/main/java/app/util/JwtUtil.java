/*
 * Builds DPoP proof JWTs signed with an ES256 key. generateKeyPair must run first: it stores a
 * P-256 pair in AppState, which buildJwtHeader reads for the embedded JWK and signData reads for
 * signing. createDpopProof joins the Base64 header, the payload built from the URL and the current
 * time, and the signature converted from DER to the fixed 64-byte form. clearKeys drops both keys
 * and the auth token together.
 */
package app.util;

import android.util.Base64;

import app.core.AppState;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class JwtUtil {

  /**
   * For example, with rLen 33 because a 0x00 is prepended to R, R occupies bytes 4 to 36, sLen is
   * at byte 38 and S starts at byte 39. Both integers are then normalised to 32 bytes and
   * concatenated, R first and S second.
   */
  private byte[] derToJose(byte[] derSig) {
    // SEQUENCE(30), len, INTEGER(02), rLen, [0x00?], R..., INTEGER(02), sLen, [0x00?], S...
    int rLen = derSig[3];
    byte[] r = Arrays.copyOfRange(derSig, 4, 4 + rLen);
    int sLen = derSig[5 + rLen];
    byte[] s = Arrays.copyOfRange(derSig, 6 + rLen, 6 + rLen + sLen);

    // Pad or trim to 32 bytes
    byte[] rFixed = toFixedLength(new BigInteger(1, r), 32);
    byte[] sFixed = toFixedLength(new BigInteger(1, s), 32);

    byte[] joseSig = new byte[64];
    System.arraycopy(rFixed, 0, joseSig, 0, 32);
    System.arraycopy(sFixed, 0, joseSig, 32, 32);
    return joseSig;
  }

  /**
   * toByteArray adds a sign byte when the top bit is set, giving 33 bytes that are trimmed to the
   * last 32. Shorter values, such as 31 bytes, are left-padded with zeros, and an array of exactly
   * the right length is returned as is.
   */
  private byte[] toFixedLength(BigInteger value, int length) {
    byte[] src = value.toByteArray();
    byte[] dest = new byte[length];
    if (src.length == length) return src;
    if (src.length < length) {
      // pad with zeros
      System.arraycopy(src, 0, dest, length - src.length, src.length);
      return dest;
    } else {
      // trim
      return Arrays.copyOfRange(src, src.length - length, src.length);
    }
  }

  private static abstract class JwtUtilHolder {

    public static final JwtUtil INSTANCE = new JwtUtil();
  }

  public static JwtUtil getInstance() {
    return JwtUtilHolder.INSTANCE;
  }

  public void generateKeyPair() {

    try {
      KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
      keyGen.initialize(256); // 256-bit EC key (P-256)
      KeyPair keyPair = keyGen.generateKeyPair();

      AppState.getInstance().setPrivateKey(keyPair.getPrivate());
      AppState.getInstance().setPublicKey(keyPair.getPublic());

      try {
        String base64PublicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        AppLogger.getInstance().log("Public key:" + base64PublicKey);
      } catch (Exception e) {
        // The outer catch catches this wrapper and only prints it; the keys are already stored in
        // AppState by then.
        throw new RuntimeException("Error encoding public key", e);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * x and y are the public point's coordinates, each forced to 32 bytes and Base64-encoded with
   * NO_WRAP.
   */
  private Map buildJwk(ECPublicKey publicKey) {
    Map<String, Object> jwk = new HashMap<>();
    jwk.put("kty", "EC");
    jwk.put("crv", "P-256");
    jwk.put("use", "sig");
    byte[] x = toFixedLength(new BigInteger(1, publicKey.getW().getAffineX().toByteArray()), 32);
    byte[] y = toFixedLength(new BigInteger(1, publicKey.getW().getAffineY().toByteArray()), 32);
    jwk.put("x", Base64.encodeToString(x, Base64.NO_WRAP));
    jwk.put("y", Base64.encodeToString(y, Base64.NO_WRAP));
    return jwk;
  }

  /**
   * Decodes the second dot-separated part as URL-safe Base64 without padding and parses it as
   * JSON. Any failure, including fewer than two parts, returns null.
   */
  public JSONObject parseJwtPayload(String jwt) {
    try {
      String[] parts = jwt.split("\\.");
      if (parts.length < 2) throw new IllegalArgumentException("Invalid JWT");
      byte[] decodedPayload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
      String payloadJson = new String(decodedPayload, StandardCharsets.UTF_8);
      return new JSONObject(payloadJson);
    } catch (Exception e) {
      return null;
    }
  }

  private String buildJwtHeader() {

    Map<String, Object> header = new HashMap<>();
    header.put("alg", "ES256");
    header.put("typ", "dpop+jwt");
    Map jwk = buildJwk((ECPublicKey) AppState.getInstance().getPublicKey());
    header.put("jwk", jwk);

    JSONObject jsonObject = new JSONObject(header);
    String jsonString = jsonObject.toString();
    return Base64.encodeToString(jsonString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  /**
   * iat and exp are epoch milliseconds from Calendar, with exp one calendar day after the time
   * DateUtils reports. jti is a fresh random UUID for each proof.
   */
  private String buildJwtPayload(String url) {

    Date date = DateUtils.getInstance().getCurrentTime();
    Calendar currentTime = Calendar.getInstance();
    currentTime.setTime(date);
    Calendar expiryDate = Calendar.getInstance();
    expiryDate.setTime(date);
    expiryDate.add(Calendar.DATE, 1);

    Map<String, Object> payload = new HashMap<>();
    payload.put("iat", currentTime.getTimeInMillis());
    payload.put("jti", UUID.randomUUID().toString());
    payload.put("htm", "POST");
    payload.put("htu", url);
    payload.put("exp", expiryDate.getTimeInMillis());

    JSONObject jsonObject = new JSONObject(payload);
    String jsonString = jsonObject.toString();
    return Base64.encodeToString(jsonString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  /**
   * The signing input is header.payload exactly as sent. SHA256withECDSA returns a DER signature,
   * which derToJose turns into 64 raw bytes. Any failure, such as a missing private key, returns
   * null.
   */
  private String signData(String header, String payload) {

    try {
      String dataToSign = header + "." + payload;
      Signature signature = Signature.getInstance("SHA256withECDSA");
      signature.initSign(AppState.getInstance().getPrivateKey());
      signature.update(dataToSign.getBytes(StandardCharsets.UTF_8));
      byte[] derSig = signature.sign();
      byte[] joseSig = derToJose(derSig);
      return Base64.encodeToString(joseSig, Base64.NO_WRAP);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * A null signature becomes a RuntimeException; a missing public key fails earlier, inside
   * buildJwk.
   */
  public String createDpopProof(String url) {

    String jwtHeader = buildJwtHeader();
    String jwtPayload = buildJwtPayload(url);
    String signData = signData(jwtHeader, jwtPayload);

    if (signData == null) {
      throw new RuntimeException("Error generating JWT");
    }

    return jwtHeader + "." + jwtPayload + "." + signData;
  }

  public void clearKeys() {
    AppState.getInstance().setPrivateKey(null);
    AppState.getInstance().setPublicKey(null);
    AppState.getInstance().setAuthToken(null);
  }
}
