package biz.garrinor.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import biz.garrinor.common.entity.ObjectRepresentation;
import biz.garrinor.common.entity.Property;
import biz.garrinor.provider.imp.DataProviderFactory;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cached lookups, through CachedPropertyProvider on the shipped configuration.
 * 
 */
public class CachedPropertyProviderTest {

	/**
	 * Provider that stores the properties.
	 */
	private static PropertyProvider provider;

	/**
	 * Cached provider under test.
	 */
	private CachedPropertyProvider cached = new CachedPropertyProvider();

	/**
	 * Stores the properties read by the path and object tests.
	 */
	@BeforeClass
	public static void store() {
		provider = (PropertyProvider) new DataProviderFactory().make(
				"commonProviders", "propertyProvider");
		create("/", "k", "root");
		create("/", "top", "top");
		create("/a/", "k", "a");
		create("/a/b/", "k", "ab");
		create("/a/b/", "empty", "");
		create("/a/x/", "j", "x");
		provider.create(new PropertyBuilder()
				.setClazz(CachedPropertyProviderTest.class).setObjectId(3)
				.setName("owner").setValue("ann").get());
	}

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
	private static Property create(final String path, final String name,
			final String value) {
		return (Property) provider.create(new PropertyBuilder().setPath(path)
				.setName(name).setValue(value).get());
	}

	/**
	 * The longest stored prefix of the path wins.
	 */
	@Test
	public void findTakesLongestStoredPrefix() {
		assertEquals("/a/b/", this.cached.find("%/a/b/c/", "k").getPath());
		assertEquals("a", this.cached.findProperty("%/a/c/", "k", "none"));
	}

	/**
	 * % sets how far up the candidates reach; with none only the exact path.
	 */
	@Test
	public void percentSetsBaseOfCandidates() {
		assertEquals("top", this.cached.findProperty("%/a/b/c/", "top", "none"));
		assertEquals("none", this.cached.findProperty("/a/%b/c/", "top", "none"));
		assertEquals("none", this.cached.findProperty("/a/b/c/", "k", "none"));
		assertEquals("ab", this.cached.findProperty("/a/b/", "k", "none"));
	}

	/**
	 * ifEmpty comes back for a missing value and for an empty one.
	 */
	@Test
	public void findPropertyGivesIfEmpty() {
		assertEquals("none", this.cached.findProperty("/a/%b/", "empty", "none"));
		assertEquals("none", this.cached.findProperty("/a/%b/", "missing", "none"));
	}

	/**
	 * findMany resolves each name to its most specific value on the path.
	 */
	@Test
	public void findManyResolvesEachName() {
		Properties expected = new Properties();
		expected.put("k", "ab");
		expected.put("empty", "");
		assertEquals(expected, this.cached.findMany("/a/%b/c/"));
	}

	/**
	 * Object lookups give the value stored for the class and id.
	 */
	@Test
	public void findByObjectRepresentation() {
		assertEquals("ann", this.cached.findProperty(new ObjectRepresentation(
				CachedPropertyProviderTest.class, 3), "owner", "none"));
		assertEquals("none", this.cached.findProperty(new ObjectRepresentation(
				CachedPropertyProviderTest.class, 4), "owner", "none"));
		assertThrows(IllegalArgumentException.class,
				() -> new ObjectRepresentation(null, 3));
	}

	/**
	 * A loaded set is served from the cache under its reader's key.
	 */
	@Test
	public void cacheServesLoadedSets() {
		Property byPath = create("/cache/", "c", "old");
		Property byObject = (Property) provider.create(new PropertyBuilder()
				.setClazz(CachedPropertyProviderTest.class).setObjectId(5)
				.setName("c").setValue("old").get());
		ObjectRepresentation object = new ObjectRepresentation(
				CachedPropertyProviderTest.class, 5);
		assertEquals("old", this.cached.findProperty("/cache/", "c", "none"));
		assertEquals("old", this.cached.findProperty(object, "c", "none"));
		assertNotNull(PropertiesCache.getInstance().get("P:///cache/"));
		assertNotNull(PropertiesCache.getInstance().get(
				"C://" + CachedPropertyProviderTest.class.getName() + "/5"));

		provider.update(byPath, new PropertyBuilder().setPath("/cache/")
				.setName("c").setValue("new").get());
		provider.update(byObject, new PropertyBuilder()
				.setClazz(CachedPropertyProviderTest.class).setObjectId(5)
				.setName("c").setValue("new").get());
		assertEquals("old", this.cached.findProperty("/cache/", "c", "none"));
		assertEquals("old", this.cached.findProperty(object, "c", "none"));
	}
}
