// Stand-in for the Uber SDK2 class of the same name (com.uber.sdk2:auth is not on Maven Central):
// the driver's details offered to the sign-in form.
package com.uber.sdk2.auth.request;

public class PrefillInfo {
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String phoneNumber;

    public PrefillInfo(String email, String firstName, String lastName, String phoneNumber) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
