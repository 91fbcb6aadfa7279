/*
 * Holds a mutable list of fish type names; the constructor and the setter both replace the initial
 * empty list with the caller's reference.
 */
package ke.samaki.app.models;

import java.util.ArrayList;

public class FishTypesModel {

    private ArrayList<String> fishTypes = new ArrayList<>();

    public FishTypesModel(ArrayList<String> fishTypes) {
        this.fishTypes = fishTypes;
    }

    public ArrayList<String> getFishTypes() {
        return fishTypes;
    }

    public void setFishTypes(ArrayList<String> fishTypes) {
        this.fishTypes = fishTypes;
    }
}
