package biz.garrinor.provider.core;

/**
 * Filtered property.
 * <p>
 * One filter: an attribute, an operator and the value to compare with.
 * 
 */
public class FilteredProperty {

	/**
	 * Attribute name.
	 */
	private String attribute;
	/**
	 * Operator.
	 */
	private FilterOperator operator;
	/**
	 * Value to compare with.
	 */
	private Object value;

	/**
	 * Constructor.
	 * 
	 * @param iAttribute
	 *            attribute name
	 * @param iOperator
	 *            operator
	 * @param iValue
	 *            value to compare with
	 */
	public FilteredProperty(final String iAttribute,
			final FilterOperator iOperator, final Object iValue) {
		this.attribute = iAttribute;
		this.operator = iOperator;
		this.value = iValue;
	}

	/**
	 * Returns attribute name.
	 * 
	 * @return attribute
	 */
	public String getAttribute() {
		return this.attribute;
	}

	/**
	 * Returns operator.
	 * 
	 * @return operator
	 */
	public FilterOperator getOperator() {
		return this.operator;
	}

	/**
	 * Returns value to compare with.
	 * 
	 * @return value
	 */
	public Object getValue() {
		return this.value;
	}
}
