/*
 * Pairs a filter name with a checked flag; the flag is a boxed Boolean, so it may be null.
 */
package ke.samaki.app.models;

public class FilterModel {
    private String name;
    private Boolean checked;


    public FilterModel(String name, Boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public Boolean getChecked() {
        return checked;
    }
}
