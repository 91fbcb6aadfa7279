package ke.samaki.app.utils;

/**
 * One card of the home screen's floating menu: its name and icon.
 */
public class CardItem {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public CardItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public CardItem setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
