/*
 * Holds one harvest sale: the customer, fish type, total weight, rate and sales amount, with its
 * date and owner, attached to a parent record through parent, parenttype and parentfield. The
 * constructor fixes all values, and the class offers only getters.
 */
package ke.samaki.app.activities.Post;

public class HarvestData {
    private String customer;
    private String parent;
    private String fish_type;
    private String doctype;
    private String parenttype;
    private Integer total_weight;
    private String date;
    private String owner;
    /**
     * sales_amount is stored as given and is not computed here from total_weight and rate, so
     * nothing keeps the three consistent. For example, a weight of 10 and a rate of 300 can sit
     * beside any amount.
     */
    private Integer sales_amount;
    private Integer rate;
    private String parentfield;

    public HarvestData(String customer, String parent, String fish_type, String doctype, String parenttype, Integer total_weight, String date, String owner, Integer sales_amount, Integer rate, String parentfield) {
        this.customer = customer;
        this.parent = parent;
        this.fish_type = fish_type;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.total_weight = total_weight;
        this.date = date;
        this.owner = owner;
        this.sales_amount = sales_amount;
        this.rate = rate;
        this.parentfield = parentfield;
    }

    public String getCustomer() {
        return customer;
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

    public Integer getTotal_weight() {
        return total_weight;
    }

    public String getDate() {
        return date;
    }

    public String getOwner() {
        return owner;
    }

    public Integer getSales_amount() {
        return sales_amount;
    }

    public Integer getRate() {
        return rate;
    }

    public String getParentfield() {
        return parentfield;
    }
}
