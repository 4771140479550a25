package biz.garrinor.common.entity;

import org.apache.commons.lang.Validate;

/**
 * Object Representation
 * <p>
 * Represents an object with its clazz and id that identifies it of property.
 * 
 */
public class ObjectRepresentation {

	/**
	 * Class of the object to represents.
	 */
	private Class clazz;
	/**
	 * Object id.
	 */
	private long objectId;

	/**
	 * Cosntructor.
	 * 
	 * @param iClazz
	 *            class of the object to represents
	 * @param iObjectId
	 *            object id
	 */
	public ObjectRepresentation(final Class iClazz, final long iObjectId) {
		// A null class fails at once with IllegalArgumentException. The id is not checked, so zero
		// or negative ids are accepted.
		Validate.notNull(iClazz, "class can't be null");
		this.clazz = iClazz;
		this.objectId = iObjectId;
	}

	/**
	 * Returns class of the object to represents.
	 * 
	 * @return clazz
	 */
	public Class getClazz() {
		return clazz;
	}

	/**
	 * Returns object id.
	 * 
	 * @return Returns the objectId.
	 */
	public long getObjectId() {
		return objectId;
	}

}
