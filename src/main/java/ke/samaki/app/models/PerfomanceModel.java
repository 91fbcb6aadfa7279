/*
 * Carries data for one performance view: two series, each an x-label list paired with a y-value
 * list, plus fish type, density and status. Every list is kept as passed, so later changes the
 * caller makes show through the getters.
 */
package ke.samaki.app.models;

import java.util.List;

public class PerfomanceModel {

    private List<String> xValues1;
    private List<Double> yValues1;

    private List<String> xValues2;
    private List<Double> yValues2;
    private String mFishtype;
    private Integer mDensity;
    private String mStatus;

    /**
     * The arguments come in the order xValues1, yValues1, xValues2, yValues2, then fish type,
     * density and status; swapping the two series here would swap what each getter pair returns.
     */
    public PerfomanceModel(List<String> xValues1, List<Double> yValues1, List<String> xValues2, List<Double> yValues2, String mFishtype, Integer mDensity, String mStatus) {
        this.xValues1 = xValues1;
        this.yValues1 = yValues1;
        this.xValues2 = xValues2;
        this.yValues2 = yValues2;
        this.mFishtype = mFishtype;
        this.mDensity = mDensity;
        this.mStatus = mStatus;
    }


    public List<String> getxValues1() {
        return xValues1;
    }

    public List<Double> getyValues1() {
        return yValues1;
    }

    public List<String> getxValues2() {
        return xValues2;
    }

    public List<Double> getyValues2() {
        return yValues2;
    }

    public String getmFishtype() {
        return mFishtype;
    }

    public Integer getmDensity() {
        return mDensity;
    }

    public String getmStatus() {
        return mStatus;
    }
}
