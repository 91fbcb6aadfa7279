/*
 * Records one feeding event: which feed, what quantity, on what date and by which owner, linked to
 * a parent record through parent, parenttype and parentfield. Each value is given to the
 * constructor and can be replaced through its setter, which stores whatever it receives.
 */
package ke.samaki.app.activities.Post;

public class FeedingPost {
    private String feed;
    private String parent;
    private String doctype;
    private String parenttype;
    private String date;
    private String owner;
    /**
     * quantity is a boxed Integer, so it can hold null, and callers that unbox it must check for
     * null first.
     */
    private Integer quantity;
    private String parentfield;

    /**
     * feed comes first and parent second, and five String parameters sit in a row. Swapped
     * arguments still compile, so the order has to be matched by hand.
     */
    public FeedingPost(String feed, String parent, String doctype, String parenttype, String date, String owner, Integer quantity, String parentfield) {
        this.feed = feed;
        this.parent = parent;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.date = date;
        this.owner = owner;
        this.quantity = quantity;
        this.parentfield = parentfield;
    }

    public String getFeed() {
        return feed;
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

    public String getOwner() {
        return owner;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getParentfield() {
        return parentfield;
    }

    public void setFeed(String feed) {
        this.feed = feed;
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

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Accepts any value, including zero, negatives or null, because no range is enforced here.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setParentfield(String parentfield) {
        this.parentfield = parentfield;
    }
}
