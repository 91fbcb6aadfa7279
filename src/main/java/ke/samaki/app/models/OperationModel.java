/*
 * Wraps a list of operation names, which getOperation returns as the same reference.
 */
package ke.samaki.app.models;

import java.util.List;

public class OperationModel {

    private List<String> mNames;


    public OperationModel(List<String> mNames) {
        this.mNames = mNames;

    }

    public List<String> getOperation() {
        return mNames;
    }
}
