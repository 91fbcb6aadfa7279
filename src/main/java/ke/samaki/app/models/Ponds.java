/*
 * Holds two pond string lists, pondsList and pondsName, kept as the references passed to the
 * constructor.
 */
package ke.samaki.app.models;

import java.util.List;

public class Ponds {
    private List<String> pondsList;
    private List<String> pondsName;

    public Ponds(List<String> pondsList, List<String> pondsName) {
        this.pondsList = pondsList;
        this.pondsName = pondsName;
    }


    public List<String> getPondsList() {
        return pondsList;
    }

    public List<String> getPondsName() {
        return pondsName;
    }


}
