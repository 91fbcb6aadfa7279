/*
 * Holds one observation code name, set in the constructor and read through getObservationCodeName.
 */
package ke.samaki.app.models;

import java.util.Date;

public class ObservationCode {
    private Date date;
    private String name;


    public ObservationCode(String name) {
        this.name = name;
    }

    public String getObservationCodeName() {
        return name;
    }

}
