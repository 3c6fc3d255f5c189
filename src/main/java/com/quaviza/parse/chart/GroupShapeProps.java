/*
 * Parses the plot area into a PlotArea node, sending each chart-group element to
 * NonVisualDrawingHandler, category and date axes to CategoryAxisParser, value axes to
 * ValueAxisParser, layout to LayoutParser and shape properties to ShapePropertiesHandler. When a
 * child closes, onElementEnd tags the node it produced with a type constant and, for chart groups,
 * a chartType attribute, then appends it, so consumers can find charts and axes by type rather
 * than by element name. 3D variants are folded into their flat names. The start and end branches
 * must name the same elements, or a chart group would be parsed but stored untagged under its
 * name.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.PlotArea;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class GroupShapeProps extends ElementParser {

    public GroupShapeProps( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        // Every chart-group kind, 2D or 3D, shares one parser; which kind it was is recorded only
        // in onElementEnd, from localName.
        if( localName.equalsIgnoreCase( "barChart" ) ||
            localName.equalsIgnoreCase( "bar3DChart" ) ||
            localName.equalsIgnoreCase( "lineChart" ) ||
            localName.equalsIgnoreCase( "line3DChart" ) ||
            localName.equalsIgnoreCase( "pieChart" ) ||
            localName.equalsIgnoreCase( "pie3DChart" ) ||
            localName.equalsIgnoreCase( "areaChart" ) ||
            localName.equalsIgnoreCase( "area3DChart" ) ||
            localName.equalsIgnoreCase( "scatterChart" ) ||
            localName.equalsIgnoreCase( "doughnutChart" ) ||
            localName.equalsIgnoreCase( "radarChart" ) ||
            localName.equalsIgnoreCase( "bubbleChart" ) ||
            localName.equalsIgnoreCase( "stockChart" ) ) {

            child = new NonVisualDrawingHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "catAx" ) ||
                   localName.equalsIgnoreCase( "dateAx" ) ) {

            child = new CategoryAxisParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "valAx" ) ) {

            child = new ValueAxisParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "layout" ) ) {

            child = new LayoutParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "spPr" ) ) {

            child = new ShapePropertiesHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new PlotArea();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        // child is the parser started for the element now closing, so localName here names that
        // child, not the plot area itself.
        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            // The groups below form one chain, so each chart is added once and only
            // children that match no branch are stored by name in the final branch.
            if( localName.equalsIgnoreCase( "barChart" ) ||
                localName.equalsIgnoreCase( "bar3DChart" ) ) {

                // Example: a bar3DChart closes, falls into this branch and is stored with
                // chartType "barChart" and type TYPE_CHART, exactly as a flat barChart would be.
                childElement.putAttribute( "chartType", "barChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "lineChart" ) ||
                       localName.equalsIgnoreCase( "line3DChart" ) ) {

                childElement.putAttribute( "chartType", "lineChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "pieChart" ) ||
                localName.equalsIgnoreCase( "pie3DChart" ) ) {

                childElement.putAttribute( "chartType", "pieChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "scatterChart" ) ) {

                childElement.putAttribute( "chartType", "scatterChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "areaChart" ) ||
                localName.equalsIgnoreCase( "area3DChart" ) ) {

                childElement.putAttribute( "chartType", "areaChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "doughnutChart" ) ) {

                childElement.putAttribute( "chartType", "doughnutChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "radarChart" ) ) {

                childElement.putAttribute( "chartType", "radarChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "bubbleChart" ) ) {

                childElement.putAttribute( "chartType", "bubbleChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "stockChart" ) ) {

                childElement.putAttribute( "chartType", "stockChart" );
                childElement.type = NamespaceConstants.TYPE_CHART;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "valAx" ) ) {

                // Axes get a type but no chartType, and are appended like charts, in the order
                // they close.
                childElement.type = NamespaceConstants.TYPE_VALUE_AXIS;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "catAx" ) ||
                       localName.equalsIgnoreCase( "dateAx" ) ) {

                childElement.type = NamespaceConstants.TYPE_CATEGORY_AXIS;
                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "layout" ) ) {

                childElement.type = NamespaceConstants.TYPE_LAYOUT;
                element.addChild( childElement );
            } else {

                // Example: spPr ends up here keyed "spPr", since the ShapePropertiesHandler node
                // is given no type.
                element.putChild( localName, childElement );
            }
        }
    }
}
