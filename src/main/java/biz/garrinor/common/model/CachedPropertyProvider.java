package biz.garrinor.common.model;

import biz.garrinor.common.entity.ObjectRepresentation;
import biz.garrinor.common.entity.Property;
import biz.garrinor.provider.imp.DataProviderFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Cached property provider Uses cache with properties to improve performance.
 * 
 */
public class CachedPropertyProvider {

	/**
	 * Data provider factory.
	 */
	private static final DataProviderFactory DP_FACTORY = new DataProviderFactory();

	/**
	 * Load properties from property provider into cache.
	 * 
	 * @param path
	 *            path to load properties
	 * @return collection of properties loaded
	 */
	private synchronized Collection<Property> loadProperties(final String path) {
		// Synchronized on this instance and re-reads the cache under the lock, so concurrent
		// misses here query the provider once. A new provider is made on each miss.
		PropertiesCache cache = PropertiesCache.getInstance();
		Collection<Property> properties = (Collection) cache.get("P://" + path);
		if (properties == null) {
			PropertyProvider propertyProvider = (PropertyProvider) DP_FACTORY
					.make("commonProviders", "propertyProvider");
			properties = propertyProvider.get(path);
			cache.set("P://" + path, properties);
		}
		return properties;
	}

	/**
	 * Load properties from property provider into cache.
	 * 
	 * @param clazz
	 *            object class name
	 * @param objectId
	 *            object id
	 * @return collection of properties loaded
	 */
	private synchronized Collection<Property> loadProperties(
			final Class clazz, final long objectId) {
		// Same check-then-load pattern as the path loader, keyed by class and object id.
		PropertiesCache cache = PropertiesCache.getInstance();
		Collection<Property> properties = (Collection) cache.get("C://"
				+ clazz.getName() + "/" + objectId);
		if (properties == null) {
			PropertyProvider propertyProvider = (PropertyProvider) DP_FACTORY
					.make("commonProviders", "propertyProvider");
			properties = propertyProvider.get(clazz, objectId);
			cache.set("C://" + clazz.getName() + "/" + objectId, properties);
		}
		return properties;
	}

	/**
	 * Find properties from cache.
	 * 
	 * @param path
	 *            path to find properties
	 * @return collection of properties loaded
	 */
	private Collection<Property> findPropertiesByPath(final String path) {
		// A miss here falls through to the synchronized loader, which checks the cache again under
		// the same key before querying the provider.
		String cacheVariable = "P://" + path;
		PropertiesCache cache = PropertiesCache.getInstance();
		Collection<Property> properties = (Collection) cache
				.get(cacheVariable);
		if (properties == null) {
			properties = this.loadProperties(path);
		}
		return properties;
	}

	/**
	 * Find properties from cache.
	 * 
	 * @param clazz
	 *            object class name
	 * @param objectId
	 *            object id
	 * @return collection of properties loaded
	 */
	private Collection<Property> findPropertiesByClass(final Class clazz,
			final long objectId) {
		// A miss here falls through to the synchronized loader for this class and id.
		String cacheVariable = "C://" + clazz.getName() + "/" + objectId;
		PropertiesCache cache = PropertiesCache.getInstance();
		Collection<Property> properties = (Collection) cache
				.get(cacheVariable);
		if (properties == null) {
			properties = this.loadProperties(clazz, objectId);
		}
		return properties;
	}

	/**
	 * Find by properties by key.
	 * 
	 * @param properties
	 *            properties to filter
	 * @param name
	 *            key of properties to filter
	 * @return valid properties obtained from cache
	 */
	private Collection<Property> findByKey(
			final Collection<Property> properties, final String name) {
		// Exact, case-sensitive name match. A null name throws NullPointerException once there is
		// a property to test. The result is a new list, so the cached collection is left as it is.
		List<Property> props = new ArrayList<Property>();
		for (Property prop : properties) {
			if (name.equals(prop.getName())) {
				props.add(prop);
			}
		}
		return props;
	}

	/**
	 * Returns specific property by path. Valid property will be the longest
	 * path contained in the original path.
	 * 
	 * @param properties
	 *            collection of properties to search
	 * @param path
	 *            property path
	 * @return valid property else null if it can't find
	 */
	private Property findBySpecific(final Collection<Property> properties,
			final String path) {
		// Longest-prefix match: an exact path returns at once. Otherwise the property whose path
		// is the longest prefix of path wins. Example: for /a/b/c/ with candidates /, /a/ and
		// /a/b/, /a/b/ is returned.
		Property longest = null;
		for (Property prop : properties) {
			if (path.equals(prop.getPath())) {
				return prop;
			}
			// Strict greater-than keeps the earlier property on equal lengths. Prefixes are plain
			// string prefixes.
			if (path.startsWith(prop.getPath())
					&& (longest == null || prop.getPath().length() > longest
							.getPath().length())) {
				longest = prop;
			}
		}
		return longest;
	}

	/**
	 * Returns value of valid property from cache.
	 * 
	 * @param path
	 *            property path
	 * @param key
	 *            property key
	 * @return value of valid property, else parameter ifEmpty
	 */
	public String findProperty(final String path, final String key,
			final String ifEmpty) {
		// A missing property, a null value and an empty value all give ifEmpty. A value made only
		// of spaces is returned as it is.
		Property property = this.find(path, key);
		String value = property == null ? null : property.getValue();
		if (StringUtils.isEmpty(value)) {
			value = ifEmpty;
		}
		return value;
	}

	/**
	 * Discover base path to search.
	 * 
	 * @param path
	 *            property path
	 * @return path cut after its first percentage sign, or path unchanged if
	 *         it has none
	 */
	private String discoverBasePath(final String path) {
		// Keeps what comes before the first % plus one trailing %, so /a/%b/% becomes /a/%. The
		// provider treats a path with % as a prefix query, so the base fetches every property
		// under that prefix. A path without % stays an exact path.
		String basePath = path;
		int idx = basePath.indexOf('%');
		if (idx > -1) {
			basePath = basePath.substring(0, idx) + "%";
		}
		return basePath;
	}

	/**
	 * Returns valid property obtained from cache.
	 * 
	 * @param path
	 *            property path
	 * @param key
	 *            property key
	 * @return valid property or null
	 */
	public Property find(final String path, final String key) {
		// The base path fetches the candidate set. The full path, with % removed, then picks the
		// most specific property for the key. Example: /a/%b/c loads /a/% and matches against
		// /a/bc.
		String basePath = this.discoverBasePath(path);
		Collection<Property> properties = this.findPropertiesByPath(basePath);
		return this.find(properties, path, key);
	}

	/**
	 * Returns properties obtained from cache.
	 * 
	 * @param path
	 *            property path
	 * @return Properties object with name and value of properties
	 */
	public Properties findMany(final String path) {
		String basePath = this.discoverBasePath(path);
		Collection<Property> properties = this.findPropertiesByPath(basePath);
		// Each distinct name is resolved once, to its most specific property for path. Names with
		// no matching path are left out.
		List<String> keys = new ArrayList<String>();
		Properties propsObj = new Properties();
		for (Property prop : properties) {
			String key = prop.getName();
			if (!keys.contains(key)) {
				keys.add(key);
				Property fProp = this.find(properties, path, key);
				this.addIfNotNull(propsObj, fProp);
			}
		}
		return propsObj;
	}

	/**
	 * If discovered property is not null, then given properties and param
	 * property get the property name and value and is added into properties.
	 * 
	 * @param properties
	 *            properties to set new value in
	 * @param property
	 *            new property to add or update into properties
	 */
	private void addIfNotNull(final Properties properties,
			final Property property) {
		// Properties is a Hashtable, so a property with a null name or value makes put throw
		// NullPointerException.
		if (property != null) {
			String name = property.getName();
			String value = property.getValue();
			properties.put(name, value);
		}
	}

	/**
	 * Returns valid property from properties given
	 * 
	 * @param properties
	 *            properties to search
	 * @param path
	 *            property path
	 * @param key
	 *            property key
	 * @return valid property or null
	 */
	private Property find(final Collection<Property> properties,
			final String path, final String key) {
		Collection<Property> propertiesT = this.findByKey(properties, key);
		// Every % is dropped before matching, so it only widens the fetched set and never takes
		// part in the prefix comparison.
		String specificPath = path.replace("%", "");
		return this.findBySpecific(propertiesT, specificPath);
	}

	/**
	 * Returns value of valid property.
	 * 
	 * @param objectRepresentation
	 *            object representation searching property for
	 * @param key
	 *            property key
	 * @param ifEmpty
	 *            value to return if it doesn't exists a valid property
	 * @return value of the valid properties obtained or value given
	 */
	public String findProperty(final ObjectRepresentation objectRepresentation,
			final String key, final String ifEmpty) {
		Property property = this.find(objectRepresentation, key);
		String value = property == null ? null : property.getValue();
		if (StringUtils.isEmpty(value)) {
			value = ifEmpty;
		}
		return value;
	}

	/**
	 * Returns a property from object representation.
	 * 
	 * @param objectRepresentation
	 *            object representation to search properties for
	 * @param key
	 *            property key
	 * @return valid property obtained from cache
	 */
	public Property find(final ObjectRepresentation objectRepresentation,
			final String key) {
		// Takes the first property with that name in the provider's order. No path matching is
		// done for object properties.
		Collection<Property> properties = this.findPropertiesByClass(
				objectRepresentation.getClazz(),
				objectRepresentation.getObjectId());
		properties = this.findByKey(properties, key);
		Iterator<Property> iterator = properties.iterator();
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}

}
