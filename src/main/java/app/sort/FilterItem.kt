package app.sort

/** A filter of the product list and, as its [model.ContentItem.getOptions], its values: the filter screen's term item. */
typealias FilterItem = model.ContentItem
