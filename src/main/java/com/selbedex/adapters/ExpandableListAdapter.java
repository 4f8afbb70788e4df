/*
 * Feeds an expandable list whose groups are district headers and whose children are per-centre
 * rows, each row showing a name with ThokBhav and PhutkarBhav texts. Children are looked up in a
 * map keyed by the header object itself, so when the four sort methods reorder the header list,
 * each group keeps its own children. Each sort reorders the shared header list in place, tells the
 * list to redraw, and dismisses the caller's progress dialog. The static rate() parser turns rate
 * text into numbers for these sorts and is also used by the mandi-wise adapter.
 */
package com.selbedex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbedex.R;
import com.selbedex.constants.BaseActivity;
import com.selbedex.model.AllCommodityExpandProductList;
import com.selbedex.model.AllParentsExapandProductList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Sets the group order on screen. The sort methods reorder this list in place, and because the
     * constructor keeps the caller's reference, the caller's list changes too.
     */
    private ArrayList<AllParentsExapandProductList> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>> _listDataChild;


    public ExpandableListAdapter(Context context, ArrayList<AllParentsExapandProductList> listDataHeader,
                                 HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Goes through the header object, not the position, so after a sort a group position still
        // leads to the children of the header now shown there.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        AllCommodityExpandProductList childText = (AllCommodityExpandProductList) getChild(groupPosition, childPosition);

        // Inflates only when the list offers no view to recycle. Every text below is set on each
        // call, so a recycled row keeps no old values.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }


        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        TextView ThokBhav = (TextView) convertView
                .findViewById(R.id.ThokBhav);
        TextView PhutkarBhav = (TextView) convertView
                .findViewById(R.id.PhutkarBhav);

        // The child is labelled with its centre name, while the group row shows the district name
        // instead.
        txtListChild.setText(childText.getCenterName());

        // A rate that arrives as the literal text "null" is shown as the fixed not-available
        // placeholder; any other text, numeric or not, is shown as it is.
        if (childText.getThokBhav().equals("null") )
        {
            ThokBhav.setText("भाव उपलब्ध नहीं");
        }
        else{
            ThokBhav.setText(childText.getThokBhav());}

        if (childText.getPhutkarBhav().equals("null"))
        {
            PhutkarBhav.setText("भाव उपलब्ध नहीं");
        }
        else{
            PhutkarBhav.setText(childText.getPhutkarBhav());}

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids change when a sort moves
        // groups.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AllParentsExapandProductList headerTitle = (AllParentsExapandProductList) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group rows use their own layout, list_group, inflated only when no row is recycled.
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        final LinearLayout layout1 = (LinearLayout) convertView
                .findViewById(R.id.ll);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        TextView ThokBhav = (TextView) convertView
                .findViewById(R.id.ThokBhav);
        TextView PhutkarBhav = (TextView) convertView
                .findViewById(R.id.PhutkarBhav);

        // Only the group title is set bold; child names keep their layout's own style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle.getDistrictName());

        if (headerTitle.getThokBhav().equals("null"))
        {
            ThokBhav.setText("भाव उपलब्ध नहींं");
        }
        else
        {
            ThokBhav.setText(headerTitle.getThokBhav());
        }


        if (headerTitle.getPhutkarBhav().equals("null"))
        {
            PhutkarBhav.setText("भाव उपलब्ध नहीं");
        }
        else
        {
            PhutkarBhav.setText(headerTitle.getPhutkarBhav());
        }

        ImageView img_view = (ImageView) convertView
                .findViewById(R.id.img_view);

        // The icon depends only on isExpanded: the minus-circle when open and the plus-circle when
        // closed, whether or not the group has children.
        if (getChildrenCount(groupPosition) == 0) {
            img_view
                    .setImageResource(isExpanded ? R.drawable.ic_subtract_circle_outline_black_24dp
                            : R.drawable.ic_add_circle_outline_white_24dp);
        } else {
            img_view
                    .setImageResource(isExpanded ? R.drawable.ic_subtract_circle_outline_black_24dp
                            : R.drawable.ic_add_circle_outline_white_24dp);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so the list can deliver taps on them.
        return true;
    }

    /**
     * Despite the name, this sorts the headers by ThokBhav as numbers, lowest first. The dialog
     * is dismissed whether the sort succeeds or not.
     */
    public void sortByNameAsc(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandProductList> comparator = new Comparator<AllParentsExapandProductList>() {
                public int compare(AllParentsExapandProductList object1, AllParentsExapandProductList object2) {
                    // rate() reads decimals such as "12.5" and puts "null" or empty text lowest.
                    return (rate(object1.getThokBhav()) < rate(object2.getThokBhav())) ? -1: (rate(object1.getThokBhav()) > rate(object2.getThokBhav())) ? 1:0 ;
                }};
            // Collections.sort is stable, so headers with equal rates, including all unparsable
            // ones at -1, keep their earlier order. Example: ThokBhav "12.5", "null", "8" sorts to
            // "null", "8", "12.5".
            Collections.sort(_listDataHeader, comparator);

            // The redraw must follow the in-place sort, since group positions now point at
            // different headers.
            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    public void sortByNameDesc(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandProductList> comparator = new Comparator<AllParentsExapandProductList>() {
                public int compare(AllParentsExapandProductList object1, AllParentsExapandProductList object2) {
                    // The operands are swapped relative to the ascending comparator, which puts
                    // the highest first and unparsable rates last; "12.5", "null", "8" becomes
                    // "12.5", "8", "null".
                    return (rate(object2.getThokBhav()) < rate(object1.getThokBhav())) ? -1: (rate(object2.getThokBhav()) > rate(object1.getThokBhav())) ? 1:0 ;
                }};

            Collections.sort(_listDataHeader, comparator);

            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Number sort on PhutkarBhav, lowest first, read as in the ThokBhav sorts.
     */
    public void sortByNameAscFuthkar(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandProductList> comparator_futhkar = new Comparator<AllParentsExapandProductList>() {
                @Override
                public int compare(AllParentsExapandProductList object1, AllParentsExapandProductList object2) {
                    return (rate(object1.getPhutkarBhav()) < rate(object2.getPhutkarBhav())) ? -1: (rate(object1.getPhutkarBhav()) > rate(object2.getPhutkarBhav())) ? 1:0 ;
                }};

            Collections.sort(_listDataHeader, comparator_futhkar);

            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Descending number sort on PhutkarBhav: the comparator is swapped, the highest comes first,
     * non-numeric rates go last, and the progress dialog is dismissed on both paths.
     */
    public void sortByNameDescFuthkar(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandProductList> comparator_futhkar = new Comparator<AllParentsExapandProductList>() {
                public int compare(AllParentsExapandProductList object1, AllParentsExapandProductList object2) {
                    return (rate(object2.getPhutkarBhav()) < rate(object1.getPhutkarBhav())) ? -1: (rate(object2.getPhutkarBhav()) > rate(object1.getPhutkarBhav())) ? 1:0 ;
                }};

            Collections.sort(_listDataHeader, comparator_futhkar);

            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /** A rate as a number for the sorts of both expandable adapters; a missing, blank or other non-numeric rate counts as the lowest. */
    static double rate(String bhav) {
        try {
            // A null bhav throws on trim and an unparsable one throws NumberFormatException; both
            // are RuntimeExceptions, so either yields -1. Example: "12.5" gives 12.5 and "null"
            // gives -1.
            return Double.parseDouble(bhav.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
