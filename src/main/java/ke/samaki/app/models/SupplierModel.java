/*
 * Wraps a mutable list of supplier names; the constructor and setSupplierModel both store the
 * caller's list, replacing the initial empty one.
 */
package ke.samaki.app.models;

import java.util.ArrayList;

public class SupplierModel {
    private ArrayList<String> supplierModel = new ArrayList<>();

    public SupplierModel(ArrayList<String> supplierModel) {
        this.supplierModel = supplierModel;
    }

    public ArrayList<String> getSupplierModel() {
        return supplierModel;
    }

    public void setSupplierModel(ArrayList<String> supplierModel) {
        this.supplierModel = supplierModel;
    }
}
