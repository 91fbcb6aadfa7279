/*
 * Holds one harvest entry: a name, creation date, fish type, harvested weight and sales, each read
 * through its own getter.
 */
package ke.samaki.app.models;

public class HarvestTest {
    private int hId;
    private String name;
    private String date;
    private String fish_type;
    private Integer weight;
    private Integer sales;

    /**
     * The arguments come in the order name, date, fish type, weight, sales; weight and sales are
     * boxed and may be null.
     */
    public HarvestTest(String name, String date, String fish_type, Integer weight, Integer sales) {

        this.name = name;
        this.date = date;
        this.fish_type = fish_type;
        this.weight = weight;
        this.sales = sales;
    }



    public int getHarvestId() {
        return hId;
    }

    public String getName() {
        return name;
    }

    public String getCreationDate() {
        return date;
    }

    public String getFishType() {
        return fish_type;
    }

    public Integer getHarvestWeight() {
        return weight;
    }

    public Integer getSales() {
        return sales;
    }

}
