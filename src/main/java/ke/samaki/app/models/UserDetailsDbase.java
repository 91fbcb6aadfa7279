/*
 * A plain holder with a default constructor and setters, so a table row's columns can be copied in
 * one field at a time: an int id plus user, farm, email and phone strings. Each field stays 0 or
 * null until it is set.
 */
package ke.samaki.app.models;

/**
 * One row of DBHelper's user details table.
 */
public class UserDetailsDbase {
    private int id;
    private String user;
    private String farm;
    private String email;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
