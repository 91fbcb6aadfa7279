/*
 * A fixed profile value. The constructor sets user, farm, email and phone number once, and the
 * class exposes them only through getters. Unlike UserDetailsDbase it has no row id and no
 * setters.
 */
package ke.samaki.app.models;

/**
 * The signed-in user's profile as UserDetailsService reads it from the User document.
 */
public class UserDetailsModel {
    private String user;
    private String farm;
    private String email;
    private String phoneNumber;

    public UserDetailsModel(String user, String farm, String email, String phoneNumber) {
        this.user = user;
        this.farm = farm;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUser() {
        return user;
    }

    public String getFarm() {
        return farm;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
