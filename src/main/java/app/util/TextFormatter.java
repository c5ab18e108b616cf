/*
 * Text helpers behind one shared instance. They render HTML with inline pixel font sizes, copy
 * text to the clipboard with a toast, encrypt with AES to Base64, format phone numbers by regional
 * pattern, mask IPv4 addresses and replace a few HTML entities. Only encryptAes uses the key and
 * IV getters.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TextFormatter {
    public static TextFormatter getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final TextFormatter instance = new TextFormatter();
    }

    /**
     * Arrays.copyOf pads with zeros or truncates, so the result always has exactly size bytes.
     */
    private byte[] copyBytes(byte[] src, int size) {
        return Arrays.copyOf(src, size);
    }

    /**
     * An IV for AES/CBC must be one 16-byte block, or cipher.init throws.
     */
    private byte[] getIvBytes() {
        // placeholder, 16 bytes
        final byte[] iv = "IV_PLACEHOLDER16".getBytes(StandardCharsets.US_ASCII);
        return copyBytes(iv, 16);
    }

    private byte[] getKeyBytes() {
        // placeholder, 32 bytes
        final byte[] key = "KEY_PLACEHOLDER_32_BYTES_0000000".getBytes(StandardCharsets.US_ASCII);
        return copyBytes(key, 32);
    }

    /**
     * Null or empty input gives an empty Spanned. Otherwise the HTML is rendered once, and the raw
     * string is then scanned for span tags with a px font-size.
     */
    public Spanned toSpannedWithSizes(String s) {
        if (s == null || s.isEmpty()) return SpannableStringBuilder.valueOf("");
        Spanned spanned = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        String plainText = ssb.toString();

        // applies the px font sizes of inline <span> styles to the matching plain text
        Pattern p = Pattern.compile("<span\\s+style=\"[^>]*?font-size:\\s*(\\d+)px;[^>]*?\"\\s*>(.*?)</span>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher m = p.matcher(s);

        int plain_cmp_start = 0;
        // Each match's inner HTML is turned into plain text and searched for after the end of the
        // previous hit, so repeated text gets its sizes in order. Text that is not found is
        // skipped.
        while (m.find()) {
            int fontSize = Integer.parseInt(m.group(1));
            String spanTag = m.group(2);
            String plainTag = Html.fromHtml(spanTag, Html.FROM_HTML_MODE_LEGACY).toString();
            if (!plainTag.isEmpty()) {
                int startLoc = plainText.indexOf(plainTag, plain_cmp_start);
                if (startLoc != -1) {
                    plain_cmp_start = (startLoc + plainTag.length());
                    ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), startLoc, plain_cmp_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }

    /**
     * The clip label and the clip text are both mesg, and the toast shows tag followed by mesg.
     * Nothing happens when the clipboard service is null.
     */
    public void copyToClipboard(Context context, String tag, String mesg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(mesg, mesg);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, tag + mesg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Base64.DEFAULT breaks lines every 76 characters, and replaceAll removes them. Any failure,
     * including a null str, is printed and the method returns null.
     */
    public String encryptAes(String str) {
        String encrypted_str = null;
        try {
            SecretKeySpec aesKey = new SecretKeySpec(getKeyBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(getIvBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
            encrypted_str = Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT).replaceAll("(\r?\n)+", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted_str;
    }

    /**
     * Everything except digits and + is stripped, then the first matching pattern wins, so the
     * order matters. Bare 8 digits become +852, as 12345678 gives +852 1234 5678, and so never
     * reach the +853 rule. Bare 11 digits become +86, as 13800000000 gives +86 138 0000 0000.
     */
    public String formatPhoneNumber(String rawNumber) {
        final String number = rawNumber.replaceAll("[^+\\d]", "");
        if (number.matches("\\d{8}"))
            return number.replaceAll("(\\d{4})(\\d{4})", "+852 $1 $2");
        else if (number.matches("(\\+86|86)?\\d{11}"))
            return number.replaceAll("(\\+86|86)?(\\d{3})(\\d{4})(\\d{4})", "+86 $2 $3 $4");
        else if (number.matches("(\\+853|853)?\\d{8}"))
            return number.replaceAll("(\\+853|853)?(\\d{4})(\\d{4})", "+853 $2 $3");
        else if (number.matches("(\\+886|886)?\\d{9,10}"))
            return number.replaceAll("(\\+886|886)?(\\d{2,4})(\\d{3,4})(\\d{3,4})", "+886 $2 $3 $4");
        else if (number.matches("(\\+81|81)?\\d{10,11}"))
            return number.replaceAll("(\\+81|81)?(\\d{2,4})(\\d{3,4})(\\d{4})", "+81 $2 $3 $4");
        else if (number.matches("(\\+82|82)?\\d{10,11}"))
            return number.replaceAll("(\\+82|82)?(\\d{2,4})(\\d{3,4})(\\d{4})", "+82 $2 $3 $4");
        // Otherwise the digits are grouped in threes from the right, so 1234567 becomes 1 234 567.
        return number.replaceAll("(\\d{3})(?=(\\d{3})+$)", "$1 ");
    }

    /**
     * Null gives null, and input that does not split into exactly four parts at the dots is
     * returned as is. Otherwise the first three parts are replaced by MaskUtils.repeat of "x" at
     * each part's length, and the last part is kept.
     */
    public String maskIpAddress(String ip) {
        if (ip == null) return null;
        String[] splits = ip.split("\\.");
        if (splits.length != 4) return ip;

        StringBuilder masked = new StringBuilder();
        masked.append(MaskUtils.repeat("x", splits[0].length()));
        masked.append('.');
        masked.append(MaskUtils.repeat("x", splits[1].length()));
        masked.append('.');
        masked.append(MaskUtils.repeat("x", splits[2].length()));
        masked.append('.');
        masked.append(splits[3]);
        return masked.toString();
    }

    /**
     * "amp;" is removed first, so &amp; becomes & and &amp;quot; decodes all the way to a quote.
     * Null or empty input is returned unchanged.
     */
    public String unescapeHtml(String txt) {
        if (!TextUtils.isEmpty(txt))
            return txt.replace("amp;", "").replace("&#039;","'").replace("&quot;","\"").replace("&ndash;","-");
        return txt;
    }
}
