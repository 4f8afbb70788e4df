// Stand-in for the chart library's BarEntry, which no registry serves: a value at an index.
package com.github.mikephil.charting.data;

public class BarEntry {
    final float value;
    final int index;

    public BarEntry(float value, int index) {
        this.value = value;
        this.index = index;
    }
}
