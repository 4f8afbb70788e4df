/*
 * Feeds an expandable list whose groups are product headers and whose children are per-centre
 * rows, each row showing a name with its ThokBhav and PhutkarBhav texts. Children come from a map
 * keyed by the header object, so the four sort methods can reorder the header list in place
 * without detaching any group from its children. Each sort builds a comparator on
 * ExpandableListAdapter.rate, sorts, asks the list to redraw, and then dismisses the caller's
 * progress dialog, also on failure. Binding and sorting match ExpandableListAdapter except for the
 * layouts, the model types and the product-name header.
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
import com.selbedex.model.AllChildMandiWiseExpandProductList;
import com.selbedex.model.AllParentsExapandMandiWIseList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MandiWiseExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Display order of the groups, held by reference, so sorting it reorders the caller's list as
     * well.
     */
    private ArrayList<AllParentsExapandMandiWIseList> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<AllParentsExapandMandiWIseList, ArrayList<AllChildMandiWiseExpandProductList>> _listDataChild;

    public MandiWiseExpandableListAdapter(Context context, ArrayList<AllParentsExapandMandiWIseList> listDataHeader,
                                          HashMap<AllParentsExapandMandiWIseList, ArrayList<AllChildMandiWiseExpandProductList>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The position picks the header first and the header picks the child list, so children
        // stay with their header after any sort.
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

        AllChildMandiWiseExpandProductList childText = (AllChildMandiWiseExpandProductList) getChild(groupPosition, childPosition);

        // A recycled row skips inflation. All three texts are rewritten on every call, so no old
        // values carry over into it.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Child rows use mandi_list_item rather than the district adapter's list_item.
            convertView = infalInflater.inflate(R.layout.mandi_list_item, null);
        }


        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        TextView ThokBhav = (TextView) convertView
                .findViewById(R.id.ThokBhav);
        TextView PhutkarBhav = (TextView) convertView
                .findViewById(R.id.PhutkarBhav);

        txtListChild.setText(childText.getCenterName());

        // Only the exact text "null" becomes the fixed placeholder; an empty or other non-numeric
        // rate is displayed unchanged.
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
        // Ids are position-based and hasStableIds returns false, so after a sort the same id names
        // a different header.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AllParentsExapandMandiWIseList headerTitle = (AllParentsExapandMandiWIseList) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group rows inflate mandi_list_group. The null parent means the view is not attached
            // here; the list adds it.
            convertView = infalInflater.inflate(R.layout.mandi_list_group, null);
        }
        final LinearLayout layout1 = (LinearLayout) convertView
                .findViewById(R.id.ll);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        TextView ThokBhav = (TextView) convertView
                .findViewById(R.id.ThokBhav);
        TextView PhutkarBhav = (TextView) convertView
                .findViewById(R.id.PhutkarBhav);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        // Group rows show a product name in bold, while the children show centre names.
        lblListHeader.setText(headerTitle.getProductName());

        if (headerTitle.getThokBhav().equals("null"))
        {
            ThokBhav.setText("भाव उपलब्ध नहीं");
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

        // Both branches choose the icon from isExpanded alone: the minus-circle for an open group
        // and the plus-circle for a closed one.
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
        // Returning true lets the list report taps on any child row.
        return true;
    }

    /**
     * Sorts headers by ThokBhav read as a number, lowest first, and always dismisses pd.
     */
    public void sortByNameAsc(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandMandiWIseList> comparator = new Comparator<AllParentsExapandMandiWIseList>() {
                public int compare(AllParentsExapandMandiWIseList object1, AllParentsExapandMandiWIseList object2) {
                    // ExpandableListAdapter.rate() reads decimals and puts a ThokBhav that is not
                    // a number, "null" included, lowest.
                    return (ExpandableListAdapter.rate(object1.getThokBhav()) < ExpandableListAdapter.rate(object2.getThokBhav())) ? -1: (ExpandableListAdapter.rate(object1.getThokBhav()) > ExpandableListAdapter.rate(object2.getThokBhav())) ? 1:0 ;
                }};
            // The sort is stable, so ties, including all unparsable rates at -1, keep their
            // previous relative order. For ThokBhav "30", "abc", "25.5" the result is "abc",
            // "25.5", "30".
            Collections.sort(_listDataHeader, comparator);

            // Notify after sorting so the list rebinds each group position to the header now
            // there. Dismissal comes last, so the dialog stays until the data is reordered.
            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            // A failure is only logged; the dialog is still dismissed so the caller's progress
            // indicator closes.
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Highest ThokBhav first: each comparison is the ascending one with its operands swapped, so
     * unparsable rates fall to the end; "30", "abc", "25.5" gives "30", "25.5", "abc".
     */
    public void sortByNameDesc(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandMandiWIseList> comparator = new Comparator<AllParentsExapandMandiWIseList>() {
                public int compare(AllParentsExapandMandiWIseList object1, AllParentsExapandMandiWIseList object2) {
                    return (ExpandableListAdapter.rate(object2.getThokBhav()) < ExpandableListAdapter.rate(object1.getThokBhav())) ? -1: (ExpandableListAdapter.rate(object2.getThokBhav()) > ExpandableListAdapter.rate(object1.getThokBhav())) ? 1:0 ;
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
     * Ascending number sort on PhutkarBhav, read in the same way.
     */
    public void sortByNameAscFuthkar(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandMandiWIseList> comparator_futhkar = new Comparator<AllParentsExapandMandiWIseList>() {
                @Override
                public int compare(AllParentsExapandMandiWIseList object1, AllParentsExapandMandiWIseList object2) {
                    // PhutkarBhav is parsed by the same helper, so a padded value like " 7.5"
                    // counts as 7.5.
                    return (ExpandableListAdapter.rate(object1.getPhutkarBhav()) < ExpandableListAdapter.rate(object2.getPhutkarBhav())) ? -1: (ExpandableListAdapter.rate(object1.getPhutkarBhav()) > ExpandableListAdapter.rate(object2.getPhutkarBhav())) ? 1:0 ;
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
     * Highest PhutkarBhav first, with non-numeric or missing rates last. Like the other sorts, it
     * reorders the shared header list, notifies the list, and dismisses pd on both paths.
     */
    public void sortByNameDescFuthkar(final BaseActivity.TransparentProgressDialog pd) {
        try {
            Comparator<AllParentsExapandMandiWIseList> comparator_futhkar = new Comparator<AllParentsExapandMandiWIseList>() {
                public int compare(AllParentsExapandMandiWIseList object1, AllParentsExapandMandiWIseList object2) {
                    return (ExpandableListAdapter.rate(object2.getPhutkarBhav()) < ExpandableListAdapter.rate(object1.getPhutkarBhav())) ? -1: (ExpandableListAdapter.rate(object2.getPhutkarBhav()) > ExpandableListAdapter.rate(object1.getPhutkarBhav())) ? 1:0 ;
                }};

            Collections.sort(_listDataHeader, comparator_futhkar);

            notifyDataSetChanged();
            pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }
}
