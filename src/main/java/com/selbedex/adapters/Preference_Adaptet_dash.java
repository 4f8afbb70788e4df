/*
 * Shows rate entries as preference cards in a RecyclerView, one card per AllPreferenceModel, each
 * listing its date, rate, mandi name and district name. onCreateViewHolder inflates the card, the
 * ViewHolder caches the four text views once, and onBindViewHolder copies one entry's fields into
 * them.
 */
package com.selbedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbedex.R;
import com.selbedex.model.AllPreferenceModel;

import java.util.List;

public class Preference_Adaptet_dash extends RecyclerView.Adapter<Preference_Adaptet_dash.ViewHolder> {

    private Context context;
    private List<AllPreferenceModel> stringList;



    public Preference_Adaptet_dash(Context context, List<AllPreferenceModel> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_card_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            holder.date_txt.setText(""+stringList.get(position).getBhavDate());
            // The rate is shown after a rupee sign; for example, a bhav of 2150 reads "₹ 2150".
            holder.rate.setText("₹ "+stringList.get(position).getBhav());
            holder.mandi_txt.setText(""+stringList.get(position).getMandiName());
            holder.district_name_txt.setText(""+stringList.get(position).getDistrictName());

        } catch (Exception e) {
            // A failure is only logged; fields set before it keep their new text.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to the caller's list appear once the caller
        // notifies the adapter.
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llImage;
        TextView date_txt,rate,mandi_txt,district_name_txt;

        public ViewHolder(View v) {
            super(v);
            date_txt = (TextView) v.findViewById(R.id.date_txt);
            rate = (TextView) v.findViewById(R.id.rate);
            mandi_txt = (TextView) v.findViewById(R.id.mandi_txt);
            district_name_txt = (TextView) v.findViewById(R.id.district_name_txt);

        }
    }
}
