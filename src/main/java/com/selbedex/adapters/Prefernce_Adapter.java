/*
 * Binds a list of CenterMaster mandis to rows of recycle_view_common_items. Each row shows the
 * centre name and a radio image chosen from the item's status. The adapter keeps the caller's list
 * and reads it at bind time, so a changed status shows only once the row is bound again. Taps pass
 * the bound position to the caller's callback.
 */
package com.selbedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbedex.R;
import com.selbedex.constants.OnItemClickListener;
import com.selbedex.model.AllLocationDataOnMap;

import java.util.ArrayList;

/**
 * One row per mandi with its name and a checked mark for status "1"; a tap goes to the callback
 * with the row's position.
 */
public class Prefernce_Adapter extends RecyclerView.Adapter<Prefernce_Adapter.ViewHolder> {

    private ArrayList<AllLocationDataOnMap.CenterMaster> stringList;
    private OnItemClickListener.OnItemClickCallback callback;

    public Prefernce_Adapter(Context context, ArrayList<AllLocationDataOnMap.CenterMaster> stringList, OnItemClickListener.OnItemClickCallback callback) {
        this.stringList = stringList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_view_common_items, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mandi_txt.setText(stringList.get(position).getCenterName());
        // Written as "1".equals, so a status that was never set (null) shows unchecked, the same
        // as "0".
        holder.checked_img.setImageResource("1".equals(stringList.get(position).getStatus())
                ? R.drawable.ic_radio_button_checked_black_24dp : R.drawable.ic_radio_button_unchecked_black_24dp);
        // position is fixed when the row is bound; after inserts or removals without a rebind it
        // can point at another item.
        holder.itemView.setOnClickListener(v -> callback.onItemClicked(v, position));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mandi_txt;
        ImageView checked_img;

        public ViewHolder(View v) {
            super(v);
            mandi_txt = (TextView) v.findViewById(R.id.mandi_txt);
            checked_img = (ImageView) v.findViewById(R.id.checked_img);
        }
    }
}
