package biz.garrinor.provider.imp.jpa;

import biz.garrinor.common.core.CoreCommonsException;
import biz.garrinor.provider.core.FilterBuilder;
import biz.garrinor.provider.core.FilterOperator;
import biz.garrinor.provider.core.FilteredProperty;
import biz.garrinor.provider.core.Page;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.EntityType;

/**
 * JPA data provider.
 * <p>
 * Finds, creates, updates and deletes the entities of one class through JPA.
 * 
 */
public class JPADataProvider {

	/**
	 * Entity manager factory used to perform operations.
	 */
	private EntityManagerFactory entityManagerFactory;
	/**
	 * Class of the entities provided.
	 */
	private Class entityClass;

	/**
	 * Constructor.
	 * 
	 * @param iEntityManagerFactory
	 *            entity manager factory used to perform operations
	 * @param iEntityClass
	 *            class of the entities provided
	 */
	public JPADataProvider(final EntityManagerFactory iEntityManagerFactory,
			final Class iEntityClass) {
		this.entityManagerFactory = iEntityManagerFactory;
		this.entityClass = iEntityClass;
	}

	/**
	 * Makes an empty filter builder.
	 * 
	 * @return filter builder
	 */
	public FilterBuilder makeFilterBuilder() {
		return new FilterBuilder();
	}

	/**
	 * Returns entities that match every filter.
	 * 
	 * @param filterBuilder
	 *            filters that must all hold
	 * @param page
	 *            page to limit rows returned
	 * @param orderBy
	 *            attribute to order by, or null for no order
	 * @return iterator over entities found
	 */
	public Iterator find(final FilterBuilder filterBuilder, final Page page,
			final String orderBy) {
		// Attribute names come from the code. Values are bound as parameters ?1, ?2...
		List<FilteredProperty> filters = filterBuilder.getFilters();
		EntityManager entityManager = this.entityManagerFactory
				.createEntityManager();
		try {
			StringBuilder jpql = new StringBuilder("SELECT e FROM ")
					.append(entityManager.getMetamodel()
							.entity(this.entityClass).getName()).append(" e");
			for (int i = 0; i < filters.size(); i++) {
				jpql.append(i == 0 ? " WHERE e." : " AND e.")
						.append(filters.get(i).getAttribute())
						.append(filters.get(i).getOperator() == FilterOperator.LIKE ? " LIKE ?"
								: " = ?").append(i + 1);
			}
			if (orderBy != null) {
				jpql.append(" ORDER BY e.").append(orderBy);
			}
			TypedQuery query = entityManager.createQuery(jpql.toString(),
					this.entityClass);
			for (int i = 0; i < filters.size(); i++) {
				query.setParameter(i + 1, filters.get(i).getValue());
			}
			if (page.getSize() > 0) {
				query.setMaxResults(page.getSize());
			}
			return query.getResultList().iterator();
		} finally {
			entityManager.close();
		}
	}

	/**
	 * Create new object.
	 * 
	 * @param item
	 *            object to create
	 * @return object created with id asigned
	 */
	public Object create(final Object item) {
		this.inTransaction(entityManager -> entityManager.persist(item));
		return item;
	}

	/**
	 * Update object.
	 * 
	 * @param oldItem
	 *            stored object to update
	 * @param newItem
	 *            values to update oldItem to
	 */
	public void update(final Object oldItem, final Object newItem) {
		// newItem takes the id of oldItem, so merging it writes over the stored row.
		EntityType type = this.entityManagerFactory.getMetamodel().entity(
				this.entityClass);
		Field id = (Field) type.getId(type.getIdType().getJavaType())
				.getJavaMember();
		try {
			id.setAccessible(true);
			id.set(newItem, id.get(oldItem));
		} catch (IllegalAccessException e) {
			throw new CoreCommonsException("id can't be set", e);
		}
		this.inTransaction(entityManager -> entityManager.merge(newItem));
	}

	/**
	 * Delete object.
	 * 
	 * @param item
	 *            stored object to delete
	 */
	public void delete(final Object item) {
		this.inTransaction(entityManager -> entityManager.remove(entityManager
				.merge(item)));
	}

	/**
	 * Runs work in a transaction, which is rolled back if the work fails.
	 * 
	 * @param work
	 *            work to run with the entity manager
	 */
	private void inTransaction(final Consumer<EntityManager> work) {
		EntityManager entityManager = this.entityManagerFactory
				.createEntityManager();
		try {
			entityManager.getTransaction().begin();
			work.accept(entityManager);
			entityManager.getTransaction().commit();
		} finally {
			if (entityManager.getTransaction().isActive()) {
				entityManager.getTransaction().rollback();
			}
			entityManager.close();
		}
	}
}
