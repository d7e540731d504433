/*
 * Keeps sections and their item lists, keyed by name, and turns them into the flat list that
 * CategoryGridViewAdapters displays. The constructor attaches a grid layout and the adapter to the
 * given RecyclerView, and gives the adapter mDataArrayList itself. addSection, addItem, removeItem
 * and removeSection only change the maps. The screen changes only after notifyDataSetChanged
 * rebuilds the flat list, so callers must call it after editing.
 */
package com.mivilia.wizteach.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.mivilia.wizteach.utils.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper class to set and get values from Section and CategoryGridViewAdapters
 */
public class CategoryGridViewLayoutHelper {

    RecyclerView mRecyclerView;
    private CategoryGridViewAdapters mSectionedExpandableGridAdapter;
    /**
     * The order in which sections are inserted into this map is the order they appear on screen.
     */
    private LinkedHashMap<Section, ArrayList<String>> mSectionDataMap = new LinkedHashMap<>();
    /**
     * This is the same object the adapter reads. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the current contents.
     */
    private ArrayList<Object> mDataArrayList = new ArrayList<>();
    private HashMap<String, Section> mSectionMap = new HashMap<>();

    public CategoryGridViewLayoutHelper(final Context context, final RecyclerView recyclerView, final ICategoryClickListener itemClickListener,
                                        int numberOfColumns) {

        final GridLayoutManager layoutManager = new GridLayoutManager(context, numberOfColumns);
        recyclerView.setLayoutManager(layoutManager);
        mSectionedExpandableGridAdapter = new CategoryGridViewAdapters(context, mDataArrayList, layoutManager, itemClickListener);
        recyclerView.setAdapter(mSectionedExpandableGridAdapter);
        mRecyclerView = recyclerView;
    }

    public void notifyDataSetChanged() {
        generateDataList();
        mSectionedExpandableGridAdapter.notifyDataSetChanged();
    }

    public void addSection(final String section,final ArrayList<String> items) {
        Section sectionToAdd = new Section(section);
        // Adding the same name again replaces its entry here, so later edits by that name go to
        // the newest Section.
        mSectionMap.put(section, sectionToAdd);
        // New sections start expanded so their items show right away.
        sectionToAdd.set_isExpanded(true);
        mSectionDataMap.put(sectionToAdd, items);
    }

    public void addItem(final String section,final String item) {
        // The section must have been added first. The list stored is the one the caller passed to
        // addSection, so this also changes the caller's list.
        mSectionDataMap.get(mSectionMap.get(section)).add(item);
    }

    public void removeItem(final String section,final String item) {
        mSectionDataMap.get(mSectionMap.get(section)).remove(item);
    }

    public void removeSection(final String section) {
        mSectionDataMap.remove(mSectionMap.get(section));
        mSectionMap.remove(section);
    }

    /**
     * Example: one expanded section A with items x and y gives [A, x, y], while a collapsed
     * section adds only its header.
     */
    private void generateDataList() {
        mDataArrayList.clear();
        for (Map.Entry<Section, ArrayList<String>> entry : mSectionDataMap.entrySet()) {
            mDataArrayList.add(entry.getKey());
            if (entry.getKey()._isExpanded) {
                mDataArrayList.addAll(entry.getValue());
            }
        }
    }
}
