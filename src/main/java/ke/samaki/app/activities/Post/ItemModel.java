/*
 * Describes one line item of a purchase receipt: the item code and group, its warehouse, its
 * quantities and rate, and the units used. PurchaseReceiptModel holds an array of these, and each
 * field is set once in the constructor and then only read.
 */
package ke.samaki.app.activities.Post;

public class ItemModel {
    private String stock_uom;
    /**
     * conversion_factor is a Double while the quantities are Integers. The class stores them side
     * by side and does not derive stock_qty from qty and conversion_factor, so with qty 5 and a
     * factor of 2.0, the stock_qty passed in is kept whatever its value.
     */
    private Double conversion_factor;
    private String warehouse;
    private String uom;
    private Integer qty;
    private Integer actual_qty;
    private Integer stock_qty;
    private String doctype;
    private Integer rate;
    private String item_code;
    private String item_group;
    private String parenttype;
    private String parentfield;

    public ItemModel(String stock_uom, Double conversion_factor, String warehouse, String uom, Integer qty, Integer actual_qty, Integer stock_qty, String doctype, Integer rate, String item_code, String item_group, String parenttype, String parentfield) {
        this.stock_uom = stock_uom;
        this.conversion_factor = conversion_factor;
        this.warehouse = warehouse;
        this.uom = uom;
        this.qty = qty;
        this.actual_qty = actual_qty;
        this.stock_qty = stock_qty;
        this.doctype = doctype;
        this.rate = rate;
        this.item_code = item_code;
        this.item_group = item_group;
        this.parenttype = parenttype;
        this.parentfield = parentfield;
    }

    public String getStock_uom() {
        return stock_uom;
    }

    public Double getConversion_factor() {
        return conversion_factor;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getUom() {
        return uom;
    }

    public Integer getQty() {
        return qty;
    }

    public Integer getActual_qty() {
        return actual_qty;
    }

    public Integer getStock_qty() {
        return stock_qty;
    }

    public String getDoctype() {
        return doctype;
    }

    public Integer getRate() {
        return rate;
    }

    public String getItem_code() {
        return item_code;
    }

    public String getItem_group() {
        return item_group;
    }

    public String getParenttype() {
        return parenttype;
    }

    public String getParentfield() {
        return parentfield;
    }
}
