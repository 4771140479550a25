package biz.garrinor.common.entity;

import biz.garrinor.provider.core.Identifiable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Property.
 * <p>
 * Named value of an object, given by its clazz and object id, or of a path.
 * 
 */
@Entity
public class Property implements Identifiable {

	/**
	 * Property id.
	 */
	@Id
	@GeneratedValue
	private long id;
	/**
	 * Class name of the object.
	 */
	private String clazz;
	/**
	 * Object id.
	 */
	private long objectId;
	/**
	 * Property name.
	 */
	private String name;
	/**
	 * Property value.
	 */
	private String value;
	/**
	 * Property path.
	 */
	private String path;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * Returns class name of the object.
	 * 
	 * @return clazz
	 */
	public String getClazz() {
		return this.clazz;
	}

	/**
	 * Set class name of the object.
	 * 
	 * @param clazz
	 *            class name
	 */
	public void setClazz(final String clazz) {
		this.clazz = clazz;
	}

	/**
	 * Returns object id.
	 * 
	 * @return objectId
	 */
	public long getObjectId() {
		return this.objectId;
	}

	/**
	 * Set object id.
	 * 
	 * @param objectId
	 *            object id
	 */
	public void setObjectId(final long objectId) {
		this.objectId = objectId;
	}

	/**
	 * Returns property name.
	 * 
	 * @return name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set property name.
	 * 
	 * @param name
	 *            property name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Returns property value.
	 * 
	 * @return value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Set property value.
	 * 
	 * @param value
	 *            property value
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Returns property path.
	 * 
	 * @return path
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * Set property path.
	 * 
	 * @param path
	 *            property path
	 */
	public void setPath(final String path) {
		this.path = path;
	}
}
