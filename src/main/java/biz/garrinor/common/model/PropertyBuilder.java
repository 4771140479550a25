package biz.garrinor.common.model;

import biz.garrinor.common.entity.Property;

import org.apache.commons.lang.StringUtils;

/**
 * Property builder.
 * 
 */
public class PropertyBuilder {

	/**
	 * Current property.
	 */
	private Property property;

	/**
	 * Set class name of property.
	 * 
	 * @param clazz
	 *            class name to set property class object.
	 * @return builder
	 */
	public PropertyBuilder setClazz(final String clazz) {
		// All setters write into one lazily created Property, so calls may come in any order and a
		// repeated call overwrites the earlier value.
		this.getOrCreate().setClazz(clazz);
		return this;
	}

	/**
	 * Set property path.
	 * 
	 * @param path
	 *            property path
	 * @return builder
	 */
	public PropertyBuilder setPath(final String path) {
		this.getOrCreate().setPath(path);
		return this;
	}

	/**
	 * Set class name to set to property. Class is set with get name method. It
	 * is not necessary to call method setClass(clazz.getName()).
	 * 
	 * @param clazz
	 *            Class to set property class object.
	 * @return builder
	 */
	public PropertyBuilder setClazz(final Class clazz) {
		// Stores Class.getName, the same form the provider filters on. A null class throws
		// NullPointerException.
		this.getOrCreate().setClazz(clazz.getName());
		return this;
	}

	/**
	 * Set property object id.
	 * 
	 * @param objectId
	 *            object id
	 * @return builder
	 */
	public PropertyBuilder setObjectId(final long objectId) {
		this.getOrCreate().setObjectId(objectId);
		return this;
	}

	/**
	 * Set property name.
	 * 
	 * @param name
	 *            property name
	 * @return builder
	 */
	public PropertyBuilder setName(final String name) {
		this.getOrCreate().setName(name);
		return this;
	}

	/**
	 * Set property value.
	 * 
	 * @param value
	 *            property value
	 * @return builder
	 */
	public PropertyBuilder setValue(final String value) {
		this.getOrCreate().setValue(value);
		return this;
	}

	/**
	 * Return property built.
	 * 
	 * @return property
	 */
	public Property get() {
		// Returns the same instance each time, so later setter calls still change it.
		Property propertyT = this.getOrCreate();

		// An empty path defaults to the root "/".
		if (StringUtils.isEmpty(propertyT.getPath())) {
			propertyT.setPath("/");
		}

		// With no class the property is global: class "." and object id 0. This overrides any id
		// set earlier.
		if (StringUtils.isEmpty(propertyT.getClazz())) {
			propertyT.setClazz(".");
			propertyT.setObjectId(0);
		}

		return propertyT;
	}

	/**
	 * Returns property existing or new property.
	 * 
	 * @return property
	 */
	public Property getOrCreate() {
		if (this.property == null) {
			this.property = new Property();
		}
		return this.property;
	}

}
