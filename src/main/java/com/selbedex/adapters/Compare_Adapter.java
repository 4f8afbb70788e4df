/*
 * Binds a list of centres into cards that show the centre name, its wholesale rate and its
 * straight-line distance in kilometres from one fixed point passed to the constructor.
 * onCreateViewHolder inflates a card and the ViewHolder caches its three text views.
 * onBindViewHolder fills them for each row, calling the private great-circle distance helper with
 * the row's coordinates and the fixed point.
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
import com.selbedex.model.AllDivisionLatLong;

import java.util.List;

public class Compare_Adapter extends RecyclerView.Adapter<Compare_Adapter.ViewHolder> {


    private Context context;
    private List<AllDivisionLatLong> stringList;
    /**
     * The fixed point that every row's distance is measured from; it stays the same for the
     * adapter's life.
     */
    Double lati, longi;




    public Compare_Adapter(Context context, List<AllDivisionLatLong> stringList, Double lati, Double longi) {
        this.context = context;
        this.stringList = stringList;
        this.lati = lati;
        this.longi = longi;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            holder.distrcit.setText(""+stringList.get(position).getCenterName());



            holder.price.setText("" + stringList.get(position).getWholeSeleRate());

            // getLatitude/getLongitude are parsed with Double.valueOf, so a null or non-numeric
            // value throws and the catch below clears that row's distance text. A null lati or
            // longi throws the same way when unboxed.
            Double dis = distance(Double.valueOf(stringList.get(position).getLatitude()),Double.valueOf(stringList.get(position).getLongitude()), lati,longi);
            // Rounds to two decimals: 12.3456 gives round(1234.56) = 1235, then 12.35.
            double valueRounded_Div = (double) Math.round(dis * 100) / 100;

            holder.dist.setText("" +valueRounded_Div);



        } catch (Exception e) {
            // Clearing here keeps a recycled card from showing the previous row's distance; the
            // name and price were already set above.
            holder.dist.setText("");
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llImage;
        TextView distrcit, price, dist;

        public ViewHolder(View v) {
            super(v);
            distrcit = (TextView) v.findViewById(R.id.distrcit);
            price = (TextView) v.findViewById(R.id.price);
            dist = (TextView) v.findViewById(R.id.dist);

        }
    }




    /**
     * Haversine formula on a sphere of radius 6371 km, so the result is in kilometres. Example:
     * two points one degree of latitude apart on one meridian give dLat ≈ 0.017453 rad, a ≈
     * 7.615e-5 and c ≈ 0.017453, so about 111.19 km.
     */
    private double distance(double lat1, double lng1, double currentlat, double currentlng) {

        double earthRadius = 6371;//kilometers
        double dLat = Math.toRadians(currentlat - lat1);
        double dLng = Math.toRadians(currentlng - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(currentlat));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return earthRadius * c;
    }


}
