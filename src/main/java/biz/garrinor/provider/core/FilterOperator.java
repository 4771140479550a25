package biz.garrinor.provider.core;

/**
 * Filter operator.
 * <p>
 * Compares an attribute with the value of a filter.
 * 
 */
public enum FilterOperator {

	/**
	 * Attribute equals value.
	 */
	EQUAL,
	/**
	 * Attribute matches value as a pattern, where % stands for any text.
	 */
	LIKE
}
