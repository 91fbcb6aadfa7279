/*
 * Combines most fields of the observation, sampling, dead-fish, harvest and feeding models into
 * one mutable bean, plus an int id and a checked value, so one type can stand for any of those
 * records. It has only the implicit no-argument constructor, so every field starts unset and is
 * filled in through the setters. Fields a record does not use stay null, and id stays 0.
 * Implementing Serializable lets Java object serialization write an instance, and every field is
 * an int, String or Integer, each of which is itself serializable.
 */
package ke.samaki.app.activities.Post;

import java.io.Serializable;

public class UniversalModelClass implements Serializable {
    /**
     * id is a primitive int, so an object whose id was never set reads 0, not null.
     */
    private int id;

    private String parent;
    private String doctype;
    private String parenttype;
    private String date;
    private String observation;
    private String parentfield;
    /**
     * The Integer counts and amounts below are boxed, so their getters return null for fields the
     * record type does not use, and unboxing them without a check throws a NullPointerException.
     */
    private Integer avg_weight;
    private String fish_type;
    private Integer fish_no;
    private Integer total_weight;
    private Integer rate;
    private Integer sales_amount;
    private String customer;
    private String feed;
    private Integer quantity;
    /**
     * checked is an Integer, not a boolean. Nothing here limits it to 0 and 1, and it stays null
     * until setChecked is called.
     */
    private Integer checked;


    public int getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }



    public String getDoctype() {
        return doctype;
    }

    public String getParenttype() {
        return parenttype;
    }

    public String getDate() {
        return date;
    }

    public String getObservation() {
        return observation;
    }

    public String getParentfield() {
        return parentfield;
    }

    public Integer getAvg_weight() {
        return avg_weight;
    }

    public String getFish_type() {
        return fish_type;
    }

    public Integer getFish_no() {
        return fish_no;
    }

    public Integer getTotal_weight() {
        return total_weight;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getSales_amount() {
        return sales_amount;
    }

    public String getCustomer() {
        return customer;
    }

    public String getFeed() {
        return feed;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }



    public void setParentfield(String parentfield) {
        this.parentfield = parentfield;
    }

    public void setAvg_weight(Integer avg_weight) {
        this.avg_weight = avg_weight;
    }

    public void setFish_type(String fish_type) {
        this.fish_type = fish_type;
    }

    public void setFish_no(Integer fish_no) {
        this.fish_no = fish_no;
    }

    public void setTotal_weight(Integer total_weight) {
        this.total_weight = total_weight;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setSales_amount(Integer sales_amount) {
        this.sales_amount = sales_amount;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }
}
