package biz.garrinor.common.model;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PropertiesCache cache.
 * 
 */
class PropertiesCache {

	/**
	 * Private cache class whih contains time of loaded object.
	 * 
	 */
	private final class CacheRecord {
		/**
		 * Object value to cache.
		 */
		private Object value;
		/**
		 * Object load time.
		 */
		private Date time;

		/**
		 * Constuctor.
		 * 
		 * @param iValue
		 *            ojbect value
		 */
		public CacheRecord(final Object iValue) {
			// The load time is stamped on creation. Setting the same key again replaces the record
			// and restarts its age.
			this.value = iValue;
			this.time = new Date();
		}

		/**
		 * Returns object time.
		 * 
		 * @return time
		 */
		public Date getTime() {
			return this.time;
		}

		/**
		 * Returns object value.
		 * 
		 * @return value
		 */
		public Object getValue() {
			return this.value;
		}
	}

	/**
	 * Cache instance.
	 */
	private Map<String, CacheRecord> cache;

	/**
	 * Cache unique instance
	 */
	private static PropertiesCache instance;

	/**
	 * Max time accepted in miliseconds
	 */
	private static final long MAXTIME_MS = 1000 * 60 * 10;

	/**
	 * Private constructor.
	 */
	private PropertiesCache() {

	}

	/**
	 * Load instance it does not exists
	 */
	private static synchronized void loadInstance() {
		if (instance == null) {
			instance = new PropertiesCache();
		}
	}

	/**
	 * Returns unique instance.
	 * 
	 * @return instance
	 */
	public static PropertiesCache getInstance() {
		// Created lazily on first use. loadInstance checks again under the class lock before
		// creating it.
		if (instance == null) {
			loadInstance();
		}
		return instance;
	}

	/**
	 * Remove object from cache.
	 * 
	 * @param key
	 *            key to find object to remove
	 */
	public void remove(final String key) {
		getCache().remove(key);
	}

	/**
	 * Set object value in cache associated with key.
	 * 
	 * @param key
	 *            cache record key
	 * @param value
	 *            value of object cached
	 */
	public void set(final String key, final Object value) {
		getCache().put(key, new CacheRecord(value));
	}

	/**
	 * Returns object value of cache record.
	 * 
	 * @param key
	 *            cache record key
	 * @return Returns null if cache record expired or doesn't exists otherwise
	 *         it returns cached value associated with key given.
	 */
	public Object get(final String key) {
		CacheRecord record = getCache().get(key);
		// Absent and expired records look the same to callers. A cached null value also reads as a
		// miss.
		if (record == null) {
			return null;
		}
		// 1000 * 60 * 10 = 600000 ms, ten minutes. An entry aged exactly that is already expired.
		// Expired records stay in the map until overwritten or removed.
		long elapsedMs = new Date().getTime() - record.getTime().getTime();
		if (elapsedMs >= MAXTIME_MS) {
			return null;
		}
		return record.getValue();
	}

	/**
	 * Load cache it it does not exists.
	 */
	private synchronized void loadCache() {
		if (cache == null) {
			// ConcurrentHashMap rejects null keys, so get, set and remove with a null key throw.
			// Null values are allowed because they are wrapped in CacheRecord.
			cache = new ConcurrentHashMap<String, CacheRecord>();
		}
	}

	/**
	 * Returns cache associated with this singleton.
	 * 
	 * @return Map of types key-CacheRecord.
	 */
	private Map<String, CacheRecord> getCache() {
		if (cache == null) {
			loadCache();
		}
		return cache;
	}
}
