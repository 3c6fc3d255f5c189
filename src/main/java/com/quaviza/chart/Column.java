package com.quaviza.chart;

public class Column {
}
