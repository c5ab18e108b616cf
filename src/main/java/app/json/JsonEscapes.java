package app.json;

public abstract class JsonEscapes {
    private static final String[] ESCAPE_STRINGS;
    private static final byte[] ESCAPE_FLAGS;

    public static final byte[] escapeFlags() {
        return ESCAPE_FLAGS;
    }

    public static final String[] escapeStrings() {
        return ESCAPE_STRINGS;
    }

    /**
     * Maps the low four bits to a lowercase hex digit: 0 to 9 add 48 and give '0' to '9', 10 to 15
     * add 87 and give 'a' to 'f'. For example 11 + 87 = 98, which is 'b'.
     */
    private static final char hexDigit(int value) {
        int digit = value & 0xF;
        int base = digit < 10 ? 48 : 87;
        return (char) (digit + base);
    }

    static {
        int i;
        int c;
        String[] table = new String[93];
        String[] strings = table;
        for (i = 0; i < 32; i++) {
            table[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }

        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        ESCAPE_STRINGS = strings;
        byte[] flags = new byte[93];
        for (c = 0; c < 32; c++) {
            flags[c] = (byte) 1;
        }

        // Each short-escaped character's flag equals the code of the letter after its backslash;
        // for example flags[10] = 110, the 'n' of \n in ESCAPE_STRINGS[10].
        flags[34] = (byte) 34;
        flags[92] = (byte) 92;
        flags[9] = (byte) 116;
        flags[8] = (byte) 98;
        flags[10] = (byte) 110;
        flags[13] = (byte) 114;
        flags[12] = (byte) 102;
        ESCAPE_FLAGS = flags;
    }
}
