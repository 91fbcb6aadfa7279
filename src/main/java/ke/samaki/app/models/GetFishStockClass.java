/*
 * Holds one fish stocking entry: fish type, initial weight and length, quantity stocked and date,
 * set once in the constructor with no setters.
 */
package ke.samaki.app.models;

public class GetFishStockClass {

    private String fish_type;
    private Integer init_weight;
    private Integer init_length;
    private Integer stock_quantity;
    private String date;


    /**
     * The Integer parameters are boxed and may be null; the getters then return null, and unboxing
     * that in a caller throws a NullPointerException.
     */
    public GetFishStockClass(String fish_type, Integer init_weight, Integer init_length, Integer stock_quantity, String date) {
        this.fish_type = fish_type;
        this.init_weight = init_weight;
        this.init_length = init_length;
        this.stock_quantity = stock_quantity;
        this.date = date;
    }

    public String getFish_type() {
        return fish_type;
    }

    public Integer getInit_weight() {
        return init_weight;
    }

    public Integer getStock_quantity() {
        return stock_quantity;
    }

    public Integer getInit_length() {
        return init_length;
    }

    public String getDate() {
        return date;
    }
}
