/*
 * Holds one user's account email, returned by getEmail.
 */
package ke.samaki.app.models;

public class UserAccount {
    private String mUserEmail;


    public UserAccount(String mUserEmail) {
        this.mUserEmail = mUserEmail;
    }

    public String getEmail() {
        return mUserEmail;
    }

}
