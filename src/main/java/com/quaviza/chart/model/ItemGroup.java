/*
 * Collects the drawing-area items filed under one key and turns them into value ranges. compute
 * runs three steps in order: each item computes its values, then bounds are gathered across items
 * along with the summed category count, and finally GridData ranges are built from those bounds if
 * any item has a supported type. compute and hasValues assume at least one item was added, since
 * they iterate the list directly.
 */
package com.quaviza.chart.model;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemGroup {

    private ArrayList items = null;

    private GridData range = null;
    private GridData fullRange = null;

    /**
     * Largest getPrimaryMin seen across items, starting from 0.
     */
    private float maxValue = 0.0f;
    private float minValue = 0.0f;
    private float maxBound = Float.NaN;
    private float minBound = Float.NaN;

    int itemCount = 0;

    public ItemGroup() {
    }

    public void addItem(DrawingAreaData area) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(area);
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public int getType() {
        int type = 0;
        if (size() > 0) {
            DrawingAreaData area = getItem(0);
            if (area != null) {
                type = area.getChartType();
            }
        }
        return type;
    }

    /**
     * Returns null for an index out of range or when nothing has been added yet.
     */
    public DrawingAreaData getItem(int index) {
        DrawingAreaData area = null;
        try {
            area = (DrawingAreaData) items.get(index);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        return area;
    }

    public int size() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns null instead of a list when no item was added or an item's list is null, since
     * addAll then throws.
     */
    public ArrayList collectAllPoints() {
        ArrayList list = new ArrayList();
        try {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                list.addAll( ((DrawingAreaData) iterator.next()).getItems());
            }
        } catch (NullPointerException e) {
            list = null;
        }
        return list;
    }

    public GridData getRange() {
        return range;
    }

    public GridData getFullRange() {
        return fullRange;
    }

    /**
     * True when at least one item has a supported type; the or keeps it true once set.
     */
    public boolean hasValues() {
        Iterator iterator = items.iterator();
        boolean result = false;
        while (iterator.hasNext()) {
            result |= ((DrawingAreaData) iterator.next()).isSupportedType();
        }
        return result;
    }

    private void resetItems() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DrawingAreaData item = (DrawingAreaData) iterator.next();
            item.computeValues();
        }
    }

    private void computeBounds() {
        // Example: items with 4 and 6 categories give itemCount 10, and primary maximums of 5 and
        // 3 give minValue 3.
        itemCount = 0;
        float max1 = 0.0f;
        Float min1 = null;
        Float min2 = null;

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DrawingAreaData item = (DrawingAreaData) iterator.next();
            item.buildPrimaryMetrics();
            item.buildSecondaryMetrics();
            itemCount += item.getCategoryCount();
            if (maxValue < item.getPrimaryMin()) {
                maxValue = item.getPrimaryMin();
            }
            if (max1 < item.getSecondaryMin()) {
                max1 = item.getSecondaryMin();
            }
            // The first item seeds each minimum; later items can only lower it.
            if (min1 == null) {
                min1 = item.getPrimaryMax();
            } else if (min1 > item.getPrimaryMax()) {
                min1 = item.getPrimaryMax();
            }
            if (min2 == null) {
                min2 = item.getSecondaryMax();
            } else if (min2 > item.getSecondaryMax()) {
                min2 = item.getSecondaryMax();
            }
        }
        // Without items both minimums fall back to 0.
        if (min1 == null) {
            min1 = 0.0f;
        }
        if (min2 == null) {
            min2 = 0.0f;
        }
        minValue = min1;
        minBound = min2;
        maxBound = max1;
    }

    private void buildRanges() {
        if (hasValues()) {
            range = new GridData(maxValue, minValue, itemCount);
            // The full range is built only when both secondary bounds are numbers.
            if (!(Float.isNaN(maxBound) || Float.isNaN(minBound))) {
                fullRange = new GridData(maxBound, minBound, itemCount);
            }
        }
    }

    public void compute() {
        resetItems();
        computeBounds();
        buildRanges();
    }

}
