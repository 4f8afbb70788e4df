/*
 * Holds the callback that list adapters call with a tapped row's position.
 */
package com.selbedex.constants;

import android.view.View;

public class OnItemClickListener {
    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
