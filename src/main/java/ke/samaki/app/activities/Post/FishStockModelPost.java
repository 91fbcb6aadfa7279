/*
 * Describes one stocking of fish under a parent record: the fish type, how many fish were stocked,
 * their starting length and weight, and the stocking date. The fields are package-private, so code
 * in the same package can read and write them directly as well as through the getters and setters.
 */
package ke.samaki.app.activities.Post;

public class FishStockModelPost {

    String parent;
    String fish_type;
    String doctype;
    String parenttype;
    /**
     * These three numbers are primitive ints, so they cannot hold null, and a caller with no value
     * must still pass a number such as 0.
     */
    int init_length;
    int init_weight;
    int stock_quantity;
    /**
     * The stocking date is kept as a String, so its format is whatever the caller supplies;
     * nothing here parses or checks it.
     */
    String stocking_date;
    String parentfield;

    /**
     * Takes nine parameters: four Strings, then three ints, then two more Strings. The three ints
     * share a type, so passing length, weight and quantity in the wrong order still compiles.
     */
    public FishStockModelPost(String parent, String fish_type, String doctype, String parenttype, int init_length, int init_weight, int stock_quantity, String stocking_date, String parentfield) {
        this.parent = parent;
        this.fish_type = fish_type;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.init_length = init_length;
        this.init_weight = init_weight;
        this.stock_quantity = stock_quantity;
        this.stocking_date = stocking_date;
        this.parentfield = parentfield;
    }

    public String getParent() {
        return parent;
    }

    public String getFish_type() {
        return fish_type;
    }

    public String getDoctype() {
        return doctype;
    }

    public String getParenttype() {
        return parenttype;
    }

    public int getInit_length() {
        return init_length;
    }

    public int getInit_weight() {
        return init_weight;
    }

    public int getStock_quantity() {
        return stock_quantity;
    }

    public String getStocking_date() {
        return stocking_date;
    }

    public String getParentfield() {
        return parentfield;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setFish_type(String fish_type) {
        this.fish_type = fish_type;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public void setInit_length(int init_length) {
        this.init_length = init_length;
    }

    public void setInit_weight(int init_weight) {
        this.init_weight = init_weight;
    }

    public void setStock_quantity(int stock_quantity) {
        this.stock_quantity = stock_quantity;
    }

    public void setStocking_date(String stocking_date) {
        this.stocking_date = stocking_date;
    }

    public void setParentfield(String parentfield) {
        this.parentfield = parentfield;
    }
}
