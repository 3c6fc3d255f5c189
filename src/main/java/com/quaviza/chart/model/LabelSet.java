/*
 * Gathers category labels from every series in a collection of item groups and orders them by
 * numeric key. load walks each group's items, registers this set as each item's config, then for
 * each series records integer keys from one map and key-to-label pairs from another; finish sorts
 * the keys and builds the label list in that order, pairing each key with its label. getLabel
 * formats a label using the name of the last series read.
 */
package com.quaviza.chart.model;

import com.quaviza.format.NumberFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LabelSet {

    String key;
    private ArrayList numericKeys = null;
    private ArrayList labels = null;
    private HashMap labelMap = null;

    public LabelSet() {
    }

    public int getLabelCount() {
        if (labels == null) {
            return 0;
        }
        return labels.size();
    }

    public int getKeyCount() {
        if (numericKeys != null) {
            return numericKeys.size();
        }
        return 0;
    }

    public ArrayList getKeys() {
        return numericKeys;
    }

    /**
     * Returns null when labels were never built or the index is out of range.
     */
    public String getLabel(int index) {
        String label = null;
        try {
            label = NumberFormatter.formatLabel( (String) labels.get(index), key);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        return label;
    }

    public void load(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            loadGroup( (ItemGroup) iterator.next());
        }
        finish();
    }

    private void loadGroup(ItemGroup group) {
        int i = 0;
        while (i < group.getItemCount()) {
            DrawingAreaData item = group.getItem(i);
            item.setConfig(this);
            loadItem(item);
            i++;
        }
    }

    private void loadItem(DrawingAreaData area) {
        ArrayList items = area.getItems();
        for (int i = 0; i < items.size(); i++) {
            DataSeries series = (DataSeries)items.get(i);
            collectKeys(series);
            collectLabels(series);
        }
    }

    private void collectKeys(DataSeries series) {
        int key;
        HashMap mapB = series.getMapB();
        if (mapB != null) {
            Iterator iterator = mapB.keySet().iterator();
            while (iterator.hasNext()) {
                String s = (String)iterator.next();
                // Keys that are not integers keep -1 and are skipped, as are negative ones; a key
                // already present is not added again.
                key = -1;
                try {
                    key = Integer.parseInt(s);
                } catch (Exception e) {
                }
                // The list is created once any series has a key map, even if none of its keys is
                // numeric.
                if (numericKeys == null) {
                    numericKeys = new ArrayList();
                }
                if (key > -1) {
                    if (!numericKeys.contains(new Integer(key))) {
                        numericKeys.add(key);
                    }
                }
            }
        }
    }

    private void collectLabels(DataSeries series) {
        HashMap mapA = series.getMapA();
        if (mapA != null) {
            Iterator iterator = mapA.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if (value != null) {
                    if (labelMap == null) {
                        labelMap = new HashMap();
                    }
                    // The first label for a key wins; null labels are skipped.
                    if (!labelMap.containsKey(key)) {
                        labelMap.put(key, value);
                    }
                }
            }
        }
        this.key = series.name;
    }

    // Builds the label list in ascending order of the numeric keys
    private void finish() {
        String label;
        if (numericKeys != null) {
            // Sorting Integer values puts 10 after 2, not before it as text would.
            Collections.sort(numericKeys);
            // Labels are built only when both numeric keys and labels were found.
            if (labelMap != null) {
                int i = 0;
                while (i < numericKeys.size()) {
                    String key = ((Integer) numericKeys.get(i)).toString();
                    label = null;
                    if (labelMap.containsKey(key)) {
                        label = (String) labelMap.get(key);
                    }
                    // A key with no label gets an empty string, so label positions match key
                    // positions.
                    if (label == null) {
                        label = "";
                    }
                    if (labels == null) {
                        labels = new ArrayList();
                    }
                    labels.add(label);
                    i++;
                }
                // The map is dropped once used; the label list stays.
                labelMap.clear();
                labelMap = null;
            }
        }
    }
}
