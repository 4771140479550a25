package biz.garrinor.common.model;

import biz.garrinor.common.entity.Property;
import biz.garrinor.provider.core.Identifiable;

import java.util.Collection;

/**
 * Property Provider.
 * <p>
 * Used to obtain properties from object's property.
 * 
 */
public interface PropertyProvider {

	/**
	 * Returns collection of Properties of Identifiable object.
	 * 
	 * @param object
	 *            Identifiable object.
	 * @return collection of Properties.
	 */
	Collection<Property> get(Identifiable object);

	/**
	 * Returns collection of Properties of class and id.
	 * 
	 * @param clazz
	 *            class of object
	 * @param objectId
	 *            id of object
	 * @return collection of properties.
	 */
	Collection<Property> get(Class clazz, long objectId);

	/**
	 * Returns collection of Properties of class, id and name.
	 * 
	 * @param clazz
	 *            class of object
	 * @param objectId
	 *            id of object
	 * @param name
	 *            name of property
	 * @return collection of properties.
	 */
	Collection<Property> get(Class clazz, long objectId, String name);

	/**
	 * Returns collection of Properties of path.
	 * 
	 * @param path
	 *            path of object
	 * @return collection of properties.
	 */
	Collection<Property> get(String path);

	/**
	 * Returns collection of Properties of path and name.
	 * 
	 * @param path
	 *            path of object
	 * @param name
	 *            name of property
	 * @return collection of properties.
	 */
	Collection<Property> get(String path, String name);

	/**
	 * Returns first property obtained from clazz, objectId and name.
	 * 
	 * @param clazz
	 *            clazz of object to get property
	 * @param objectId
	 *            object id of property
	 * @param name
	 *            property name
	 * @return property
	 */
	Property getFirst(Class clazz, long objectId, String name);

	/**
	 * Returns first property obtained from path and name.
	 * 
	 * @param path
	 *            object path of property
	 * @param name
	 *            property name
	 * @return property
	 */
	Property getFirst(String path, String name);

	/**
	 * Create new object.
	 * 
	 * @param item
	 *            object to create
	 * @return object created with id asigned
	 */
	Object create(Property item);

	/**
	 * Update property.
	 * 
	 * @param oldProperty
	 *            property to update to value of newProperty
	 * @param newProperty
	 *            property value to update oldProperty to
	 */
	void update(Property oldProperty, Property newProperty);

	/**
	 * Delete object selected.
	 * 
	 * @param object
	 *            object to delete
	 */
	void delete(Object object);
}
