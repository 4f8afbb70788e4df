// Stand-in for the chart library's BarData, which no registry serves: labels and one data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    public final ArrayList<String> labels;
    public final BarDataSet dataSet;

    public BarData(ArrayList<String> labels, BarDataSet dataSet) {
        this.labels = labels;
        this.dataSet = dataSet;
    }

    public float value(int i) {
        return dataSet.entries.get(i).value;
    }

    public int index(int i) {
        return dataSet.entries.get(i).index;
    }
}
