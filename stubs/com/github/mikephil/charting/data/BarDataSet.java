// Stand-in for the chart library's BarDataSet, which no registry serves: entries with colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
    public final ArrayList<BarEntry> entries;
    public int[] colors = {0xFF2E7D32};

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
