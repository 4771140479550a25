package biz.garrinor.provider.core;

/**
 * Identifiable.
 * <p>
 * Object identified by its id.
 * 
 */
public interface Identifiable {

	/**
	 * Returns object id.
	 * 
	 * @return id
	 */
	long getId();
}
