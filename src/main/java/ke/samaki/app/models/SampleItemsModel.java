/*
 * Holds two string lists, sample names and pond names, set once in the constructor; the getters
 * return the same references, so callers share and can change them.
 */
package ke.samaki.app.models;

import java.util.List;

public class SampleItemsModel {
    private List<String> sampleNamesList;
    private List<String> pondsNameList;


    public SampleItemsModel(List<String> sampleNamesList, List<String> pondsNameList) {
        this.sampleNamesList = sampleNamesList;
        this.pondsNameList = pondsNameList;
    }


    public List<String> getSampleNamesList() {
        return sampleNamesList;
    }

    public List<String> getPondsNameList() {
        return pondsNameList;
    }

}
