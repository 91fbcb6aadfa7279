/*
 * Holds one feed stocking entry: date, supplier, item, quantity, per-kilogram cost and total
 * amount, all set once in the constructor and read back through getters.
 */
package ke.samaki.app.models;

public class FeedStockModelClss {
    String stockingDate;
    String Supplier;
    String item;
    Integer quantity;
    /**
     * total_amount is stored as passed, and nothing here derives it from quantity times
     * cost_per_kg, so the two can disagree.
     */
    Integer cost_per_kg;
    Integer total_amount;

    public FeedStockModelClss(String stockingDate, String supplier, String item, Integer quantity, Integer cost_per_kg, Integer total_amount) {
        this.stockingDate = stockingDate;
        Supplier = supplier;
        this.item = item;
        this.quantity = quantity;
        this.cost_per_kg = cost_per_kg;
        this.total_amount = total_amount;
    }

    public String getStockingDate() {
        return stockingDate;
    }

    public String getSupplier() {
        return Supplier;
    }

    public String getItem() {
        return item;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getCost_per_kg() {
        return cost_per_kg;
    }

    public Integer getTotal_amount() {
        return total_amount;
    }

}
