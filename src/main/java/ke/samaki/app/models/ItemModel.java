/*
 * Wraps a mutable list of item names, kept as the reference the caller passed.
 */
package ke.samaki.app.models;

import java.util.ArrayList;

public class ItemModel {
    private ArrayList<String> item = new ArrayList<>();

    public ItemModel(ArrayList<String> item) {
        this.item = item;
    }

    public ArrayList<String> getItem() {
        return item;
    }


}
