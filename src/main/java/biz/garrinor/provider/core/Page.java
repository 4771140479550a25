package biz.garrinor.provider.core;

/**
 * Page.
 * <p>
 * Limits how many rows a query returns.
 * 
 */
public final class Page {

	/**
	 * Every row.
	 */
	public static final Page ALL = new Page(0);
	/**
	 * The first row only.
	 */
	public static final Page ONE = new Page(1);

	/**
	 * Max rows returned, 0 for no limit.
	 */
	private int size;

	/**
	 * Constructor.
	 * 
	 * @param iSize
	 *            max rows returned, 0 for no limit
	 */
	private Page(final int iSize) {
		this.size = iSize;
	}

	/**
	 * Returns max rows returned.
	 * 
	 * @return size, 0 for no limit
	 */
	public int getSize() {
		return this.size;
	}
}
