/*
 * Holds one dead-fish entry: a date string, a count and a fish type, filled by DeadFishService
 * from JSON records.
 */
package ke.samaki.app.models;

public class DeadFish {
    private String date;
    private Integer quantity;
    private String fishtype;

    public DeadFish(String date, Integer quantity, String fishtype) {
        this.date = date;
        this.quantity = quantity;
        this.fishtype = fishtype;
    }

    public String getFishtype() {
        return fishtype;
    }

    public String getDeadFishDate() {
        return date;
    }

    public Integer getDeadFishQuantity() {
        return quantity;
    }
}
