/*
 * Holds one sampling of fish of a given type on a date: how many fish were sampled and their
 * average weight, tied to a parent record through parent, parenttype and parentfield. The
 * constructor sets every field once, and there are no setters.
 */
package ke.samaki.app.activities.Post;

public class SampleRecordModel {

    private String parent;
    /**
     * avg_weight is an Integer, so the caller has to round or truncate any fractional average
     * before passing it in.
     */
    private Integer avg_weight;
    private String fish_type;
    private String doctype;
    private String parenttype;
    private String date;
    private Integer fish_no;
    /**
     * sampling_records is held as a plain String alongside the other fields, and nothing here
     * relates it to fish_no or avg_weight.
     */
    private String sampling_records;
    private String parentfield;

    public SampleRecordModel(String parent, Integer avg_weight, String fish_type, String doctype, String parenttype, String date, Integer fish_no, String sampling_records, String parentfield) {
        this.parent = parent;
        this.avg_weight = avg_weight;
        this.fish_type = fish_type;
        this.doctype = doctype;
        this.parenttype = parenttype;
        this.date = date;
        this.fish_no = fish_no;
        this.sampling_records = sampling_records;
        this.parentfield = parentfield;
    }

    public String getParent() {
        return parent;
    }

    public Integer getAvg_weight() {
        return avg_weight;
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

    public Integer getFish_no() {
        return fish_no;
    }

    public String getSampling_records() {
        return sampling_records;
    }

    public String getParentfield() {
        return parentfield;
    }
}
