/*
 * Wraps one list of customer names, kept as the same reference it was given.
 */
package ke.samaki.app.models;

import java.util.List;

public class CustomerModel {
    private List<String> name;


    public CustomerModel(List<String> name) {
        this.name = name;
    }

    public List<String> getCustomerName() {
        return this.name;
    }

}
