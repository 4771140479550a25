package biz.garrinor.common.model;

import biz.garrinor.common.entity.Property;
import biz.garrinor.provider.core.FilterBuilder;
import biz.garrinor.provider.core.FilterOperator;
import biz.garrinor.provider.core.FilteredProperty;
import biz.garrinor.provider.core.Identifiable;
import biz.garrinor.provider.core.Page;
import biz.garrinor.provider.imp.jpa.JPADataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Property provider.
 * <p>
 * JPA implementation of property provider.
 * 
 */
public class PropertyProviderImp extends JPADataProvider implements
		PropertyProvider {

	/**
	 * "name can't be empty" constant for validation messages.
	 */
	private static final String NAMECANTBEEMPTY_EXCEPTION = "name can't be empty";

	/**
	 * Constructor.
	 * 
	 * @param entityManagerFactory
	 *            entityManagerFactory used to perform operations
	 */
	public PropertyProviderImp(final EntityManagerFactory entityManagerFactory) {
		super(entityManagerFactory, Property.class);
	}

	/**
	 * Makes filter builder for clazz, objectId and name.
	 * 
	 * @param clazz
	 *            clazz of object to filter
	 * @param objectId
	 *            object id to filter
	 * @param name
	 *            property name to filter
	 * @return filter builder to search object for clazz, objectId and name
	 */
	private FilterBuilder makeFilterBuilder(final Class clazz,
			final long objectId, final String name) {
		// The class is matched by its getName string. An empty name adds no name filter, so all
		// names for the object match.
		Validate.notNull(clazz, "class can't be null");
		FilterBuilder filterBuilder = super.makeFilterBuilder();
		filterBuilder.add(new FilteredProperty("clazz", FilterOperator.EQUAL,
				clazz.getName()));
		filterBuilder.add(new FilteredProperty("objectId",
				FilterOperator.EQUAL, objectId));
		if (!StringUtils.isEmpty(name)) {
			filterBuilder.add(new FilteredProperty("name", FilterOperator.EQUAL,
					name));
		}
		return filterBuilder;
	}

	/**
	 * Makes filter builder for path and name.
	 * 
	 * @param path
	 *            path of property
	 * @param name
	 *            property name
	 * @return filter builder to add more properties
	 */
	private FilterBuilder makeFilterBuilder(final String path, final String name) {
		// A null or empty path throws IllegalArgumentException. A % anywhere makes this a prefix
		// LIKE query, otherwise an exact match. Example: a/% gives LIKE /a/%, and a/b gives EQUAL
		// /a/b/.
		Validate.notEmpty(path, "path can't be empty");
		FilterBuilder filterBuilder = super.makeFilterBuilder();
		boolean like = path.contains("%");
		// Every % is removed before normalizing, so its position does not matter: a%b searches
		// LIKE /ab/%.
		String pathT = path.replace("%", "");
		pathT = this.checkPath(pathT);
		FilteredProperty fp;
		if (like) {
			fp = new FilteredProperty("path", FilterOperator.LIKE, pathT + "%");
		} else {
			fp = new FilteredProperty("path", FilterOperator.EQUAL, pathT);
		}
		filterBuilder.add(fp);
		if (!StringUtils.isEmpty(name)) {
			filterBuilder.add(new FilteredProperty("name", FilterOperator.EQUAL,
					name));
		}
		return filterBuilder;
	}

	/**
	 * Creates and fills a collection with all objects on iterator.
	 * 
	 * @param iterator
	 *            iterator to iterate properties
	 * @return Collection of properties
	 */
	private Collection<Property> toCollection(final Iterator iterator) {
		// Copies the iterator into a new list. The cast throws ClassCastException if an item is
		// not a Property.
		List<Property> properties = new ArrayList<Property>();
		while (iterator.hasNext()) {
			Property property = (Property) iterator.next();
			properties.add(property);
		}
		return properties;
	}

	/**
	 * Returns properties obtained from path and name to filter with pagination
	 * selection.
	 * 
	 * @param path
	 *            path of object to search in database
	 * @param name
	 *            property name to search in database
	 * @param page
	 *            page to set pagination
	 * @return collection of properties
	 */
	private Collection<Property> find(final String path, final String name,
			final Page page) {
		FilterBuilder filterBuilder = this.makeFilterBuilder(path, name);
		Iterator iterator = super.find(filterBuilder, page, null);
		return this.toCollection(iterator);
	}

	/**
	 * Returns properties obtained from class, object id and name.
	 * 
	 * @param clazz
	 *            clazz to search properties
	 * @param objectId
	 *            object id of property to find to filter
	 * @param name
	 *            name of property to filter
	 * @return collection of properties filtered
	 */
	private Collection<Property> find(final Class clazz, final long objectId,
			final String name) {
		FilterBuilder filterBuilder = this.makeFilterBuilder(clazz, objectId,
				name);
		Iterator iterator = super.find(filterBuilder, Page.ALL, null);
		return this.toCollection(iterator);

	}

	/**
	 * Find first property with clazz, object id and name.
	 * 
	 * @param clazz
	 *            clazz of object to set
	 * @param objectId
	 *            object id of object to set
	 * @param name
	 *            property name to filter
	 * @return first item obtained with parameters values otherwise null if it
	 *         can't be found one object
	 */
	private Property findFirst(final Class clazz, final long objectId,
			final String name) {
		FilterBuilder filterBuilder = this.makeFilterBuilder(clazz, objectId,
				name);
		// Returns null when nothing matches.
		Iterator iterator = super.find(filterBuilder, Page.ONE, null);
		if (iterator.hasNext()) {
			return (Property) iterator.next();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Property> get(final Identifiable object) {
		// Filters by the runtime class name, so a subclass instance does not find properties
		// stored under its parent class name.
		Validate.notNull(object, "identifiable objecta can't be null");
		return this.get(object.getClass(), object.getId());

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Property> get(final Class clazz, final long objectId) {
		// No name filter, so every property of the object is returned.
		return this.find(clazz, objectId, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Property> get(final Class clazz, final long objectId,
			final String name) {
		// Unlike the two-argument form, an empty name throws here rather than meaning no filter.
		Validate.notEmpty(name, NAMECANTBEEMPTY_EXCEPTION);
		return this.find(clazz, objectId, name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Property getFirst(final Class clazz, final long objectId,
			final String name) {
		Validate.notEmpty(name, NAMECANTBEEMPTY_EXCEPTION);
		return this.findFirst(clazz, objectId, name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Property> get(final String path) {
		// A null or empty path throws IllegalArgumentException from the filter builder.
		return this.find(path, null, Page.ALL);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Property> get(final String path, final String name) {
		Validate.notEmpty(name, NAMECANTBEEMPTY_EXCEPTION);
		return this.find(path, name, Page.ALL);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Property getFirst(final String path, final String name) {
		Validate.notEmpty(name, NAMECANTBEEMPTY_EXCEPTION);
		// Returns null when nothing matches.
		Collection<Property> properties = this.find(path, name, Page.ONE);
		if (properties.isEmpty()) {
			return null;
		}
		return properties.iterator().next();
	}

	/**
	 * Check path given and corrects it if it is necessary.
	 * 
	 * @param path
	 *            path to check
	 * @return path correct
	 */
	private String checkPath(final String path) {
		// Wraps the path in slashes so stored and queried paths compare alike: a/b becomes /a/b/,
		// and an empty string becomes /. A null path throws NullPointerException.
		String pathT = path;
		if (!pathT.startsWith("/")) {
			pathT = "/" + pathT;
		}
		if (!pathT.endsWith("/")) {
			pathT = pathT + "/";
		}
		return pathT;
	}

	/**
	 * Check property correctness
	 * 
	 * @param property
	 *            property to correct
	 */
	private void check(final Property property) {
		// Normalizes in place, so the caller's Property is changed.
		String path = property.getPath();
		path = this.checkPath(path);
		property.setPath(path);

	}

	/**
	 * Property create.
	 */
	@Override
	public Object create(final Property item) {
		// The path is normalized before persisting, so exact-path queries, which normalize the
		// same way, find it.
		this.check(item);
		return super.create(item);
	};

	/**
	 * Property update.
	 */
	@Override
	public void update(final Property oldProperty, final Property newProperty) {
		// Only newProperty is normalized. oldProperty is passed on as given.
		this.check(newProperty);
		super.update(oldProperty, newProperty);
	};
}
