package ke.samaki.app.models;

/**
 * getBrands returns the name passed to the constructor.
 */
public class FilterModel {
    private String name;
    private Boolean checked;


    public FilterModel(String name, Boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getBrands() {
        return name;
    }

    public Boolean getChecked() {
        return checked;
    }
}
