package biz.garrinor.provider.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter builder.
 * <p>
 * Collects filters that must all hold.
 * 
 */
public class FilterBuilder {

	/**
	 * Filters added.
	 */
	private List<FilteredProperty> filters = new ArrayList<FilteredProperty>();

	/**
	 * Add filter.
	 * 
	 * @param filteredProperty
	 *            filter to add
	 */
	public void add(final FilteredProperty filteredProperty) {
		this.filters.add(filteredProperty);
	}

	/**
	 * Returns filters added.
	 * 
	 * @return filters
	 */
	public List<FilteredProperty> getFilters() {
		return this.filters;
	}
}
