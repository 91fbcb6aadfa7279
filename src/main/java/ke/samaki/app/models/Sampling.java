/*
 * Holds one sampling entry: pond name, date, fish type, number of fish sampled and average weight,
 * set once in the constructor.
 */
package ke.samaki.app.models;

public class Sampling {

    private String name;
    private String date;
    private String fish_type;
    private Integer no_of_fish;
    private Integer av_weight;


    /**
     * no_of_fish comes before av_weight in this constructor, while the getters list av_weight
     * first; both values are boxed and may be null.
     */
    public Sampling(String name, String date, String fish_type, Integer no_of_fish, Integer av_weight) {

        this.name = name;
        this.date = date;
        this.fish_type = fish_type;
        this.no_of_fish = no_of_fish;
        this.av_weight = av_weight;
    }


    public String getSamplePondName() {
        return name;
    }

    public String getSampleCreationDate() {
        return date;
    }

    public String getSampleFishType() {
        return fish_type;
    }

    public Integer getAv_weight() {
        return av_weight;
    }

    public Integer getNo_of_fish() {
        return no_of_fish;
    }

}
