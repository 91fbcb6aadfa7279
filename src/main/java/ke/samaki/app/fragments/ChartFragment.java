/*
 * Shows two line charts of pond performance, feed conversion on graphFeed and growth on
 * graphGrowth, under a dropdown of pond names. onCreateView styles graphFeed and starts one fetch
 * per chart. It then refetches both whenever the dropdown text changes, after storing the matching
 * Constants.PondsList entry in Constants.performancePond. Each fetch goes through
 * PerformanceService: its OkHttp callback stores the parsed list in the shared mPerformance field,
 * and a Runnable on the UI thread builds one data set from the first model and hands it to the
 * chart. Both fetch paths write that same field, and each Runnable reads it only when it runs.
 */
package ke.samaki.app.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.R;
import ke.samaki.app.adapters.TableFragmentAdapter;
import ke.samaki.app.models.PerfomanceModel;
import ke.samaki.app.services.PerformanceService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChartFragment extends Fragment {

    @BindView(R.id.errorSampling)
    TextView mError;
    TextView mResults;
    private TableFragmentAdapter mAdapter;
    /**
     * Replaced, not appended to, by every response. The Runnables read only element 0, so any
     * further models in the list are not drawn.
     */
    public ArrayList<PerfomanceModel> mPerformance = new ArrayList<>();
    /**
     * graphFeed gets its legend, offsets and first animation in onCreateView. graphGrowth gets
     * only the settings applied when its data arrives.
     */
    LineChart graphFeed, graphGrowth;
    MaterialBetterSpinner materialBetterSpinner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chart, container, false);

        graphFeed = v.findViewById(R.id.graphFeed);
        graphGrowth = v.findViewById(R.id.graphGrowth);
        materialBetterSpinner = v.findViewById(R.id.pondsListChart);

        // Extra offsets are in the order left, top, right, bottom, so the top gets 10 and the
        // other sides 5.
        graphFeed.getDescription().setEnabled(false);
        graphFeed.setExtraOffsets(5, 10, 5, 5);

        // A coefficient near 1 lets a flung drag keep gliding for a long time; 0 would stop it at
        // once.
        graphFeed.setDragDecelerationFrictionCoef(.95f);

        graphFeed.setHighlightPerTapEnabled(true);
        // This Y animation starts before any data is set. Each callback later starts its own 2000
        // ms X animation.
        graphFeed.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // Legend sits at the top right, stacked vertically and outside the drawing area, with 7
        // between entries horizontally and none vertically.
        Legend l = graphFeed.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // Both fetches start before the dropdown has a choice, so they run with whatever
        // Constants.performancePond holds at that moment. Their answers can arrive in either
        // order.
        setGrowthData();
        setFeedConversionData();

        // The choices shown come from Constants.PondsName, and the chosen text is looked up there.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, Constants.PondsName);
        materialBetterSpinner.setAdapter(adapter);

        // Only afterTextChanged acts. It runs for every change to the text, including when picking
        // a dropdown item fills it in.
        materialBetterSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = materialBetterSpinner.getText().toString();
                // Relies on PondsName and PondsList being in the same order, so one index finds
                // the matching pond in both. indexOf gives -1 for a name that is not listed.
                int index = Constants.PondsName.indexOf(name);
                Constants.performancePond = Constants.PondsList.get(index);

                // Feed is requested before growth, but each call makes its own request, so the
                // charts can update in any order.
                setFeedConversionData();
                setGrowthData();

            }
        });


        return v;
    }

    /**
     * Fetches performance data and draws series 2 of the first model (labels from getxValues2,
     * values from getyValues2) on graphFeed, with the model's fish type as the legend label.
     * Returns at once; the chart changes later on the UI thread. A failed request is only printed,
     * so the chart keeps what it last showed.
     */
    private void setFeedConversionData() {

        // A new service object is made for every fetch, so nothing is shared between requests.
        PerformanceService performanceService = new PerformanceService();

        performanceService.getPerformance(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No retry and no message on screen; graphFeed stays as it was.
                e.printStackTrace();
            }


            @Override
            public void onResponse(Call call, Response response) {

                // Parsing runs here on OkHttp's background thread, before the detach check.
                mPerformance = performanceService.processResults(response);
                // The fragment is detached when the user left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                // Chart views must be changed on the UI thread, and OkHttp calls onResponse on a
                // background thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result leaves the previous chart untouched.
                        if (mPerformance.size() == 0) {
                            return;
                        }
                        // These strings become the x-axis labels: the label at index i names the
                        // point with x = i.
                        List<String> tempDate = mPerformance.get(0).getxValues2();

                        Log.e("TempDAte",tempDate.toString());
                        Log.e("tempDateSize",String.valueOf(tempDate.size()));


                        ArrayList<Entry> values = new ArrayList<>();

                        List<Double> yVal = mPerformance.get(0).getyValues2();
                        Log.e("YVALU",String.valueOf(yVal));
                        Log.e("ySize",String.valueOf(tempDate.size()));
                        // With null values, set1 is still built and set, just with no entries.
                        if (yVal != null) {
                            Integer i = 0;
                            for (Double val : yVal) {

                                // x starts at 0, the index of its date in tempDate, and y is rounded
                                // to a whole number. For example, yVal [3.4, 5.6] gives entries
                                // (0, 3) and (1, 6).
                                values.add(new Entry(i++, Math.round(val)));
                            }
                        }
                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                        // The legend shows the model's fish type as the label for this line.
                        LineDataSet set1 = new LineDataSet(values, mPerformance.get(0).getmFishtype());

                        dataSets.add(set1); // add the datasets



                        // Runs once, since only set1 is added. Fill alpha 0 and a fully
                        // transparent fill colour mean the enabled fill shows no visible area.
                        // Values and circles are hidden, and the line is drawn as a smoothed cubic
                        // Bezier.
                        for (int bb=0; bb<(dataSets.size()); bb++) {

                            ((LineDataSet) dataSets.get(bb)).setFillAlpha(0);

                            ((LineDataSet) dataSets.get(bb)).setLineWidth(2f);
                            ((LineDataSet) dataSets.get(bb)).setDrawCircleHole(false);
                            ((LineDataSet) dataSets.get(bb)).setValueTextSize(9f);
                            ((LineDataSet) dataSets.get(bb)).setDrawFilled(true);

                            ((LineDataSet) dataSets.get(bb)).setDrawValues(false);

                            // hide circles
                            ((LineDataSet) dataSets.get(bb)).setDrawCircles(false);

                            ((LineDataSet) dataSets.get(bb)).setMode(LineDataSet.Mode.CUBIC_BEZIER);

                            ((LineDataSet)dataSets.get(bb)).setFillColor(Color.argb(0,255,255,255));

                        }

                        // The colour is set after the loop and applies only to set1's line.
                        set1.setColor(Color.parseColor("#B82000"));
                        // create a data object with the datasets
                        LineData data = new LineData(dataSets);


                        // xValMain is used only for the log output below.
                        String[] xValMain = tempDate.toArray(new String[tempDate.size()]);
                        for (String string : xValMain) {
                            Log.i("array", string);
                        }

                        // Left axis has dashed grid lines (5 on, 5 off, phase 5) and no zero line.
                        // Turning off start-at-zero lets the minimum follow the data instead of
                        // being pinned at 0.
                        YAxis yAxis = graphFeed.getAxisLeft();
                        yAxis.setYOffset(10f);
                        yAxis.enableGridDashedLine(5f, 5f, 5f);
                        yAxis.setDrawZeroLine(false);

                        // draw limit lines behind the data
                        yAxis.setDrawLimitLinesBehindData(true);

                        yAxis.setStartAtZero(false);


                        // Only the left axis is labelled.
                        graphFeed.getAxisRight().setEnabled(false);
                        graphFeed.animateX(2000, Easing.EasingOption.EaseInOutQuart);

                        XAxis xAxis =graphFeed.getXAxis();

                        // Left-aligned label text together with the -15 degree rotation below
                        // makes each date lean from its tick.
                        graphFeed.getRendererXAxis().getPaintAxisLabels().setTextAlign(Paint.Align.LEFT);
                        // Maps x = i to tempDate[i]; an x with no matching index gets an empty
                        // label.
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(tempDate));


                        // granularity ends up as the frequency of the last date visited
                        HashSet<String> setDates = new HashSet<String>(tempDate);
                        // Example: tempDate [A, A, B] gives the set {A, B} with frequencies 2 and
                        // 1. Granularity ends as 2 or 1 depending on which the HashSet yields
                        // last, and that order is not fixed.
                        Iterator it = setDates.iterator();
                        while(it.hasNext()) {
                            String startDate = (String) it.next();
                            int frequencyItem = Collections.frequency(tempDate, startDate);
                            xAxis.setGranularity(frequencyItem);

                        }
                        xAxis.setGranularityEnabled(true);
                        xAxis.setCenterAxisLabels(false);
                        // vertical grid lines
                        xAxis.setDrawGridLines(true);
                        // Points run from x = 0 to size - 1, so a maximum of size leaves one empty
                        // step at the right. For example, 5 dates give points at 0..4 and an axis
                        // to 5.
                        xAxis.setAxisMaximum(tempDate.size());
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setLabelRotationAngle(-15);



                        graphFeed.setBackgroundColor(Color.parseColor("#f4f4f4"));
                        graphFeed.getDescription().setEnabled(false);
                        graphFeed.setPinchZoom(true);
                        graphFeed.setDrawGridBackground(false);

                        // A tap selects the nearest point only if it lies within 300 dp of it.
                        graphFeed.setMaxHighlightDistance(300);
                        graphFeed.setDrawGridBackground(false);

                        graphFeed.getLegend().setForm(Legend.LegendForm.LINE);
                        // Touch, drag and scaling on both axes are enabled, with pinch zoom
                        // scaling x and y together.
                        graphFeed.setTouchEnabled(true);
                        graphFeed.setDragEnabled(true);
                        graphFeed.setScaleEnabled(true);
                        graphFeed.setScaleXEnabled(true);
                        graphFeed.setScaleYEnabled(true);
                        // setData replaces the earlier line, and invalidate forces the redraw.
                        graphFeed.setData(data);
                        graphFeed.invalidate();
                    }
                });

            }
        });
    }

    /**
     * Same flow as setFeedConversionData, but draws series 1 (getxValues1/getyValues1) on
     * graphGrowth under the fixed label "Ideal Growth".
     */
    private void setGrowthData() {

        // Same per-call service as the feed chart, so the two requests run independently.
        PerformanceService performanceService = new PerformanceService();

        performanceService.getPerformance(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }


            @Override
            public void onResponse(Call call, Response response) {

                // Overwrites the same mPerformance field that the feed callback writes.
                mPerformance = performanceService.processResults(response);
                // The fragment is detached when the user left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result leaves graphGrowth as it was.
                        if (mPerformance.size() !=0){
                            List<String> tempDate = mPerformance.get(0).getxValues1();

                            ArrayList<Entry> values = new ArrayList<>();

                            List<Double> yVal = mPerformance.get(0).getyValues1();
                            Log.e("YVALU",String.valueOf(yVal));
                            Log.e("ySize",String.valueOf(tempDate.size()));
                            if (yVal != null) {
                                Integer i = 0;
                                for (Double val : yVal) {

                                    // x starts at 0, the index of its date in tempDate, and y is
                                    // rounded. For example, yVal [2.5] gives the entry (0, 3).
                                    values.add(new Entry(i++, Math.round(val)));
                                }
                            }
                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                            // The legend label is fixed here rather than taken from the model.
                            LineDataSet set1 = new LineDataSet(values, "Ideal Growth");

                            dataSets.add(set1); // add the datasets



                            for (int bb=0; bb<(dataSets.size()); bb++) {

                                ((LineDataSet) dataSets.get(bb)).setFillAlpha(0);

                                ((LineDataSet) dataSets.get(bb)).setLineWidth(2f);
                                ((LineDataSet) dataSets.get(bb)).setDrawCircleHole(false);
                                ((LineDataSet) dataSets.get(bb)).setValueTextSize(9f);
                                ((LineDataSet) dataSets.get(bb)).setDrawFilled(true);

                                ((LineDataSet) dataSets.get(bb)).setDrawValues(false);

                                // hide circles
                                ((LineDataSet) dataSets.get(bb)).setDrawCircles(false);

                                ((LineDataSet) dataSets.get(bb)).setMode(LineDataSet.Mode.CUBIC_BEZIER);

                                ((LineDataSet)dataSets.get(bb)).setFillColor(Color.argb(0,255,255,255));

                            }

                            // Both charts use the same line colour.
                            set1.setColor(Color.parseColor("#B82000"));
                            // create a data object with the datasets
                            LineData data = new LineData(dataSets);


                            String[] xValMain = tempDate.toArray(new String[tempDate.size()]);
                            for (String string : xValMain) {
                                Log.i("array", string);
                            }

                            YAxis yAxis = graphGrowth.getAxisLeft();
                            yAxis.setYOffset(10f);
                            yAxis.enableGridDashedLine(5f, 5f, 5f);
                            yAxis.setDrawZeroLine(false);

                            // draw limit lines behind the data
                            yAxis.setDrawLimitLinesBehindData(true);

                            yAxis.setStartAtZero(false);


                            graphGrowth.getAxisRight().setEnabled(false);
                            graphGrowth.animateX(2000, Easing.EasingOption.EaseInOutQuart);

                            XAxis xAxis =graphGrowth.getXAxis();

                            graphGrowth.getRendererXAxis().getPaintAxisLabels().setTextAlign(Paint.Align.LEFT);
                            xAxis.setValueFormatter(new IndexAxisValueFormatter(tempDate));


                            // granularity ends up as the frequency of the last date visited
                            HashSet<String> setDates = new HashSet<String>(tempDate);
                            Iterator it = setDates.iterator();
                            while(it.hasNext()) {
                                String startDate = (String) it.next();
                                int frequencyItem = Collections.frequency(tempDate, startDate);
                                xAxis.setGranularity(frequencyItem);

                            }
                            xAxis.setGranularityEnabled(true);
                            xAxis.setCenterAxisLabels(false);
                            // vertical grid lines
                            xAxis.setDrawGridLines(true);
                            // Same rule as the feed chart: with n labels the axis ends at n, one
                            // step past the last point.
                            xAxis.setAxisMaximum(tempDate.size());
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis.setLabelRotationAngle(-15);



                            graphGrowth.setBackgroundColor(Color.parseColor("#f4f4f4"));
                            graphGrowth.getDescription().setEnabled(false);
                            graphGrowth.setPinchZoom(true);
                            graphGrowth.setDrawGridBackground(false);

                            graphGrowth.setMaxHighlightDistance(300);
                            graphGrowth.setDrawGridBackground(false);

                            graphGrowth.getLegend().setForm(Legend.LegendForm.LINE);
                            graphGrowth.setTouchEnabled(true);
                            graphGrowth.setDragEnabled(true);
                            graphGrowth.setScaleEnabled(true);
                            graphGrowth.setScaleXEnabled(true);
                            graphGrowth.setScaleYEnabled(true);
                            // Data is applied last, after all axis settings, then redrawn.
                            graphGrowth.setData(data);
                            graphGrowth.invalidate();
                        }

                    }
                });

            }
        });

    }
}
