/*
 * Draws a flat list that mixes Section headers and String items as a grid. The view type of each
 * position is the layout resource to inflate, so onCreateViewHolder inflates it directly. The span
 * lookup set on the supplied GridLayoutManager makes a header fill a whole row, while items take
 * one column each. The list is held by reference, so the owner can refill it and then call
 * notifyDataSetChanged. Tapping an item passes its text to the listener.
 */
package com.mivilia.wizteach.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.mivilia.wizteach.utils.Section;

import java.util.ArrayList;

/**
 * Adapter class of Category list which generate the view
 */
public class CategoryGridViewAdapters extends RecyclerView.Adapter<CategoryGridViewAdapters.ViewHolder> {

    /**
     * Layout ids also serve as view type codes, so the two must differ for the switch in
     * onBindViewHolder to tell them apart.
     */
    private static final int VIEW_TYPE_ITEM = R.layout.category_item;
    private static final int VIEW_TYPE_SECTION = R.layout.section;

    private final Context mContext;
    private final ICategoryClickListener mItemClickListener;
    /**
     * Shared with the helper that created this adapter. Each element is either a Section or a
     * String, and isSection tells which.
     */
    private ArrayList<Object> mDataArrayList;

    public CategoryGridViewAdapters(final Context context, final ArrayList<Object> dataArrayList, final GridLayoutManager gridLayoutManager,
                                    ICategoryClickListener itemClickListener) {
        this.mContext = context;
        mItemClickListener = itemClickListener;
        this.mDataArrayList = dataArrayList;

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // With 2 columns, a header at position 0 gets span 2, and items at positions 1 and
                // 2 get span 1 each, so they share the next row.
                return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    private boolean isSection(final int position) {
        return mDataArrayList.get(position) instanceof Section;
    }

    @Override
    public int getItemCount() {
        return mDataArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is inflated as it is.
        final View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        switch (holder.viewType) {
            case VIEW_TYPE_ITEM:
                /**
                 * View will be Category Item
                 */
                final String item = (String) mDataArrayList.get(position);
                holder.itemTextView.setText(item);
                // A new listener is set on every bind, so a recycled view reports the item it
                // shows now, not the one it first showed.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.itemClicked(item);
                    }
                });
                break;
            case VIEW_TYPE_SECTION:
                /**
                 * View will be Section
                 */
                final Section section = (Section) mDataArrayList.get(position);
                holder.sectionTextView.setText(section.get_name());
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView itemTextView;
        TextView sectionTextView;
        int viewType;
        View view ;

        public ViewHolder(final View itemView, int viewType) {
            super(itemView);
            // Every holder gets the same background, whether it is a header or an item.
            itemView.setBackgroundColor(Color.parseColor("#03251b"));
            this.viewType = viewType;
            this.view = itemView;

            // Only the text view for this holder's kind is looked up; the other one stays null and
            // must not be used.
            if (viewType == VIEW_TYPE_ITEM) {
                itemTextView = itemView.findViewById(R.id.text_item);
            } else {
                sectionTextView = itemView.findViewById(R.id.text_section_2);
            }

        }
    }
}
