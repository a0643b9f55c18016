package com.drabenex.tools.widget.adapter;

import java.util.List;

/** Turns a loaded result D into the sections of a list of T. */
public interface IListSectionConverter<D, T> {

    List<ListSection<T>> convertSections(D data);
}
