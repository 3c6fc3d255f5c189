/*
 * Ties a data source, a title overlay and a series group together so one refresh call reloads them
 * in that order, skipping any that are unset.
 */
package com.quaviza.chart.model;

import java.util.ArrayList;

public class ChartBinding {
    private ChartTitle overlay = null;
    private SeriesGroup model = null;
    private ChartDataSource plot = null;

    public ChartBinding() {
    }

    public void refresh() {
        if (plot != null)
            plot.loadItems();
        if (overlay != null)
            overlay.reset();
        if (model != null)
            model.loadItems();
    }

    /**
     * Registers this binding as the model's parent when a model is given.
     */
    public void setModel(SeriesGroup model) {
        this.model = model;
        if (this.model != null)
            model.setParent(this);
    }

    public SeriesGroup getModel() {
        return model;
    }

    public void setOverlay(ChartTitle overlay) {
        this.overlay = overlay;
    }

    public ChartTitle getOverlay() {
        return overlay;
    }

    public void setPlot(ChartDataSource plot) {
        this.plot = plot;
    }

    public ChartDataSource getPlot() {
        return plot;
    }

    /**
     * Reads from the plot, so a plot must be set first.
     */
    public ArrayList getSeriesList() {
        return plot.getItems();
    }

    public int getDataCount() {
        if (model == null) {
            return 0;
        }
        return model.getPosition();
    }
}
