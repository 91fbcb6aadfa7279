/*
 * Pairs an observation's detail text with its date string; getObDetails returns the text stored in
 * name.
 */
package ke.samaki.app.models;

public class Observations {
    private String name;
    private String date;

    public Observations(String name, String date) {
        this.name = name;
        this.date = date;
    }

    public String getObDetails() {
        return name;
    }

    public String getObDate() {
        return date;
    }


}
