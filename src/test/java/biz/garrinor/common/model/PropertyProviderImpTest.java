package biz.garrinor.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import biz.garrinor.common.core.CoreCommonsException;
import biz.garrinor.common.entity.Property;
import biz.garrinor.provider.core.Identifiable;
import biz.garrinor.provider.imp.DataProviderFactory;

import java.util.Collection;

import org.junit.Test;

/**
 * Property provider jobs, through the provider that DataProviderFactory makes.
 * 
 */
public class PropertyProviderImpTest {

	/**
	 * Object whose properties are stored by its class and id.
	 */
	private static final class Item implements Identifiable {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public long getId() {
			return 7;
		}
	}

	/**
	 * Provider under test.
	 */
	private PropertyProvider provider = (PropertyProvider) new DataProviderFactory()
			.make("commonProviders", "propertyProvider");

	/**
	 * Creates a global property.
	 * 
	 * @param path
	 *            property path
	 * @param name
	 *            property name
	 * @param value
	 *            property value
	 * @return property created
	 */
	private Property create(final String path, final String name,
			final String value) {
		return (Property) this.provider.create(new PropertyBuilder()
				.setPath(path).setName(name).setValue(value).get());
	}

	/**
	 * Create normalises the path and stores the global defaults.
	 */
	@Test
	public void createNormalisesPathWithGlobalDefaults() {
		Property created = (Property) this.provider.create(new PropertyBuilder()
				.setObjectId(5).setPath("create/a").setName("n").setValue("v")
				.get());
		Property stored = this.provider.getFirst("/create/a/", "n");
		assertTrue(created.getId() != 0);
		assertEquals(created.getId(), stored.getId());
		assertEquals("/create/a/", stored.getPath());
		assertEquals(".", stored.getClazz());
		assertEquals(0, stored.getObjectId());
	}

	/**
	 * Get by exact path and by a % prefix.
	 */
	@Test
	public void getByExactPathAndPrefix() {
		this.create("/path/a/", "n", "1");
		this.create("/path/a/b/", "n", "2");
		this.create("/path/ab/", "n", "3");
		assertEquals(1, this.provider.get("path/a").size());
		assertEquals(2, this.provider.get("/path/a/%").size());
	}

	/**
	 * Get and getFirst with a name.
	 */
	@Test
	public void getWithName() {
		this.create("/name/", "a", "1");
		this.create("/name/", "a", "2");
		this.create("/name/", "b", "3");
		Collection<Property> properties = this.provider.get("/name/", "a");
		assertEquals(2, properties.size());
		for (Property property : properties) {
			assertEquals("a", property.getName());
		}
		assertEquals("3", this.provider.getFirst("/name/", "b").getValue());
		assertNull(this.provider.getFirst("/name/", "c"));
	}

	/**
	 * Get by class and id, and by an Identifiable.
	 */
	@Test
	public void getByObject() {
		this.provider.create(new PropertyBuilder().setClazz(Item.class)
				.setObjectId(7).setName("x").setValue("1").get());
		this.provider.create(new PropertyBuilder().setClazz(Item.class)
				.setObjectId(7).setName("y").setValue("2").get());
		this.provider.create(new PropertyBuilder().setClazz(Item.class)
				.setObjectId(8).setName("x").setValue("3").get());
		assertEquals(2, this.provider.get(Item.class, 7).size());
		assertEquals(2, this.provider.get(new Item()).size());
		assertEquals(1, this.provider.get(Item.class, 7, "x").size());
		assertEquals("2", this.provider.getFirst(Item.class, 7, "y").getValue());
		assertNull(this.provider.getFirst(Item.class, 8, "y"));
	}

	/**
	 * Update writes the new values over the stored row.
	 */
	@Test
	public void update() {
		Property old = this.create("/update/", "n", "old");
		this.provider.update(old, new PropertyBuilder().setPath("update")
				.setName("n").setValue("new").get());
		Collection<Property> properties = this.provider.get("/update/", "n");
		assertEquals(1, properties.size());
		Property stored = properties.iterator().next();
		assertEquals(old.getId(), stored.getId());
		assertEquals("new", stored.getValue());
	}

	/**
	 * Delete removes the stored row.
	 */
	@Test
	public void delete() {
		Property property = this.create("/delete/", "n", "v");
		this.provider.delete(property);
		assertTrue(this.provider.get("/delete/").isEmpty());
	}

	/**
	 * Empty path, empty name, null class and unmapped provider are refused.
	 */
	@Test
	public void refusesInvalidArguments() {
		assertThrows(IllegalArgumentException.class, () -> this.provider.get(""));
		assertThrows(IllegalArgumentException.class,
				() -> this.provider.getFirst("/name/", ""));
		assertThrows(IllegalArgumentException.class,
				() -> this.provider.get(Item.class, 7, ""));
		assertThrows(IllegalArgumentException.class,
				() -> this.provider.get((Class) null, 7));
		assertThrows(CoreCommonsException.class, () -> new DataProviderFactory()
				.make("commonProviders", "missingProvider"));
	}
}
