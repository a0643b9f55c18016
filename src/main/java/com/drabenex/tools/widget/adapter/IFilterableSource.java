package com.drabenex.tools.widget.adapter;

/** A list item that can be matched against a filter text. */
public interface IFilterableSource {

    String getFilterableSource();
}
