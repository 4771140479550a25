package biz.garrinor.provider.imp;

import biz.garrinor.common.core.CoreCommonsException;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Data provider factory.
 * <p>
 * Makes the providers that a persistence unit maps by name: each property of
 * the unit names a provider and its class.
 * 
 */
public class DataProviderFactory {

	/**
	 * Entity manager factories made, by persistence unit name.
	 */
	private static final Map<String, EntityManagerFactory> FACTORIES = new HashMap<String, EntityManagerFactory>();

	/**
	 * Makes a new provider.
	 * 
	 * @param unit
	 *            persistence unit name
	 * @param provider
	 *            provider name mapped in the persistence unit
	 * @return provider constructed with the entity manager factory of the unit
	 */
	public Object make(final String unit, final String provider) {
		EntityManagerFactory factory = getEntityManagerFactory(unit);
		Object className = factory.getProperties().get(provider);
		if (className == null) {
			throw new CoreCommonsException("provider " + provider
					+ " is not mapped in " + unit);
		}
		try {
			return Class.forName(className.toString())
					.getConstructor(EntityManagerFactory.class)
					.newInstance(factory);
		} catch (ReflectiveOperationException e) {
			throw new CoreCommonsException("provider " + provider
					+ " can't be made", e);
		}
	}

	/**
	 * Returns the entity manager factory of a persistence unit, made once.
	 * 
	 * @param unit
	 *            persistence unit name
	 * @return entity manager factory
	 */
	private static synchronized EntityManagerFactory getEntityManagerFactory(
			final String unit) {
		EntityManagerFactory factory = FACTORIES.get(unit);
		if (factory == null) {
			factory = Persistence.createEntityManagerFactory(unit);
			FACTORIES.put(unit, factory);
		}
		return factory;
	}
}
