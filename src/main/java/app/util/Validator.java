package app.util;

/**
 * Checks a driver's phone number: eight digits, the local number format.
 */
public class Validator {
    private static abstract class ValidatorHolder {
        public static final Validator instance = new Validator();
    }

    public static Validator getInstance() {
        return ValidatorHolder.instance;
    }

    public boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("\\d{8}");
    }
}
