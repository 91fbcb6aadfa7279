/*
 * Holds a purchase receipt from a supplier, with its posting date and time and an array of
 * ItemModel lines; DataModelFeed wraps one of these.
 */
package ke.samaki.app.activities.Post;

public class PurchaseReceiptModel {
    private String posting_date;
    private String posting_time;
    private Integer set_posting_time;
    private String supplier;
    private String doctype;
    private ItemModel[] items;

    public PurchaseReceiptModel(String posting_date, String posting_time, Integer set_posting_time, String supplier, String doctype, ItemModel[] items) {
        this.posting_date = posting_date;
        this.posting_time = posting_time;
        this.set_posting_time = set_posting_time;
        this.supplier = supplier;
        this.doctype = doctype;
        // The items array is stored by reference, and getItems returns that same array. Changes
        // made to it by the caller or by a reader therefore show up in this object.
        this.items = items;
    }

    public String getPosting_date() {
        return posting_date;
    }

    public String getPosting_time() {
        return posting_time;
    }

    public Integer getSet_posting_time() {
        return set_posting_time;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getDoctype() {
        return doctype;
    }

    public ItemModel[] getItems() {
        return items;
    }
}
