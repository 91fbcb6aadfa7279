/*
 * Wraps one PurchaseReceiptModel, which is fixed at construction and handed back through getData.
 */
package ke.samaki.app.activities.Post;

public class DataModelFeed {
    private PurchaseReceiptModel data;

    public DataModelFeed(PurchaseReceiptModel data) {
        this.data = data;
    }

    public PurchaseReceiptModel getData() {
        return data;
    }
}
