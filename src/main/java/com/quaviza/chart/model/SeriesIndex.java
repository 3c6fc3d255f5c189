/*
 * Groups drawing-area items by string key and derives labels, ranges and table records from them.
 * addItem files each item under its key; compute then gathers every group's series into one point
 * list, loads the shared label set from all groups, and has each group compute its ranges.
 * buildRecords reads those points and labels, so it is meaningful only after compute. Groups are
 * kept in a TreeMap, so they are visited in sorted key order, while keys keeps the order in which
 * keys were first added.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.StrokeStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SeriesIndex {
    private ArrayList keys = new ArrayList();
    private Map groups = new TreeMap();
    private ArrayList points = new ArrayList();
    private LabelSet labels = new LabelSet();

    /**
     * Most recently added item; its chart type chooses the record layout in buildRecords.
     */
    private DrawingAreaData lastItem;

    public StrokeStyle headerStyle = null;
    public StrokeStyle footerStyle = null;

    public LabelSet getLabels() {
        return labels;
    }

    public void addItem(String key, DrawingAreaData item) {
        ItemGroup group = (ItemGroup) groups.get(key);
        if (group == null) {
            group = new ItemGroup();
        }
        group.addItem(item);
        lastItem = item;
        // Putting the group back keeps a newly created group stored.
        groups.put(key, group);
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }

    public ItemGroup getGroup(String key) {
        return (ItemGroup) groups.get(key);
    }

    public int getKeyCount() {
        if (keys != null) {
            return keys.size();
        }
        return 0;
    }

    public String getKey(int index) {
        String key = null;
        try {
            key = (String) keys.get(index);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
        }
        return key;
    }

    /**
     * Gives -1 when no group exists for the key, since the null group throws and the exception is
     * caught.
     */
    public int getGroupType(String key) {
        int type = -1;
        try {
            type = getGroup(key).getType();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
        }
        return type;
    }

    /**
     * Null for an unknown index: getKey returns null, and a TreeMap with natural ordering throws
     * on a null key.
     */
    public GridData getRangeAt(int index) {
        GridData range = null;
        try {
            range = getGroup(getKey(index)).getRange();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
        }
        return range;
    }

    public GridData getRange(String key) {
        GridData range = null;
        try {
            range = getGroup(key).getRange();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
        }
        return range;
    }

    public GridData getFullRange(String key) {
        GridData range = null;
        try {
            range = getGroup(key).getFullRange();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
        }
        return range;
    }

    public boolean hasValues() {
        Iterator iterator = groups.values().iterator();
        boolean result = false;
        while (iterator.hasNext()) {
            result |= ((ItemGroup) iterator.next()).hasValues();
        }
        return result;
    }

    public void compute() {
        collectPoints();
        buildLabels();
        Iterator iterator = groups.values().iterator();
        while (iterator.hasNext()) {
            ((ItemGroup) iterator.next()).compute();
        }
    }

    private void collectPoints() {
        try {
            Iterator iterator = groups.values().iterator();
            while (iterator.hasNext()) {
                // If a group returns null, addAll throws and collecting stops; points from earlier
                // groups remain.
                points.addAll( ((ItemGroup) iterator.next()).collectAllPoints());
            }
        } catch (NullPointerException e) {
        }
    }

    private void buildLabels() {
        labels.load(groups.values());
    }

    public ArrayList buildRecords() {
        ArrayList list = null;
        try {
            list = new ArrayList();
            // Any null along the way, such as no item ever added, makes the result null.
            if (lastItem.getChartType() != 10 && lastItem.getChartType() != 9) {
                for (int i = 0; i < points.size(); i++) {
                    DataCell cell = new DataCell();
                    DataSeries series = (DataSeries) points.get(i);
                    cell.order = series.getOrder();
                    // The value at the series order is used, falling back to the first point when
                    // that is null.
                    cell.value = series.getPointValue(cell.order);
                    if (cell.value == null) {
                        cell.value = series.getPointValue(0);
                    }
                    // Extra data always comes from the first point.
                    cell.extra = series.getPointExtra(0);
                    cell.text = series.getTitle();
                    cell.type = series.resolveType();
                    list.add(cell);
                }
            } else {
                // Chart types 9 and 10: one record per label of the first series
                for (int i = 0; i < labels.getLabelCount(); i++) {
                    DataCell cell = new DataCell();
                    DataSeries series = (DataSeries) points.get(0);
                    cell.order = i;
                    cell.value = series.getPointValue(i);
                    if (cell.value == null) {
                        series.getPointValue(i);
                    }
                    cell.text = labels.getLabel(i);
                    cell.type = 1;
                    list.add(cell);
                }
            }
        } catch (NullPointerException e) {
            list = null;
        }
        return list;
    }
}
