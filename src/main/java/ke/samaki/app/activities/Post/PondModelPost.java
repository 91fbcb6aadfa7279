/*
 * Describes a pond on a farm: its name, area and depth, each of which can be changed through a
 * setter.
 */
package ke.samaki.app.activities.Post;

public class PondModelPost {
  String farm;
  String pond_name;
  int area;
  int depth;

    public PondModelPost(String farm, String pond_name, int area, int depth) {
        this.farm = farm;
        this.pond_name = pond_name;
        this.area = area;
        this.depth = depth;
    }

    public String getFarm() {
        return farm;
    }

    /**
     * This accessor pair is named name_of_pond but reads and writes the pond_name field, so code
     * looking for either name must use the right one.
     */
    public String getName_of_pond() {
        return pond_name;
    }

    public int getArea() {
        return area;
    }

    public int getDepth() {
        return depth;
    }

    public void setFarm(String farm) {
        this.farm = farm;
    }

    public void setName_of_pond(String pond_name) {
        this.pond_name = pond_name;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
