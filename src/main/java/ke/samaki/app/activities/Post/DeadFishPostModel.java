/*
 * Holds one count of dead fish of a given fish type on a date, recorded by an owner and tied to a
 * parent record through parent, parenttype and parentfield. The constructor sets every field once,
 * and after that the fields are only read, because the class has getters and no setters.
 */
package ke.samaki.app.activities.Post;

public class DeadFishPostModel {

    private String parent;
    private String fish_type;
    private String doctype;
    private String parenttype;
    private String date;
    private String owner;
    /**
     * fish_no is a boxed Integer, so it is null when the caller passes null, and unboxing it into
     * an int would then throw.
     */
    private Integer fish_no;
    private String parentfield;

    public DeadFishPostModel(String parent, String fish_type, String doctype, String parenttype, String date, String owner, Integer fish_no, String parentfield) {
        this.parent = parent;
        this.fish_type = fish_type;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.date = date;
        this.owner = owner;
        this.fish_no = fish_no;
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

    public String getDate() {
        return date;
    }

    public String getOwner() {
        return owner;
    }

    public Integer getFish_no() {
        return fish_no;
    }

    public String getParentfield() {
        return parentfield;
    }
}
