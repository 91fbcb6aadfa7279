/*
 * Holds a free-text observation made on a date by an owner, linked to a parent record through
 * parent, parenttype and parentfield; the constructor sets it up once and it is only read
 * afterward.
 */
package ke.samaki.app.activities.Post;

public class ObservationModelPost {
    private String parent;
    private String doctype;
    private String parenttype;
    private String date;
    private String owner;
    private String observation;
    private String parentfield;

    public ObservationModelPost(String parent, String doctype, String parenttype, String date, String owner, String observation, String parentfield) {
        this.parent = parent;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.date = date;
        this.owner = owner;
        this.observation = observation;
        this.parentfield = parentfield;
    }

    public String getParent() {
        return parent;
    }

    public String getDoctype() {
        return doctype;
    }

    /**
     * The getters here are camel-cased as getParentType and getParentField. The fields, and the
     * getters in the sibling models, use parenttype and parentfield.
     */
    public String getParentType() {
        return parenttype;
    }

    public String getDate() {
        return date;
    }

    public String getOwner() {
        return owner;
    }

    public String getObservation() {
        return observation;
    }

    public String getParentField() {
        return parentfield;
    }
}
