/*
 * Stores path-scoped and object-scoped properties through a provider made from the
 * "commonProviders" unit, then reads them back through a cache, where the longest stored path
 * prefix wins.
 */
import biz.garrinor.common.entity.ObjectRepresentation;
import biz.garrinor.common.model.CachedPropertyProvider;
import biz.garrinor.common.model.PropertyBuilder;
import biz.garrinor.common.model.PropertyProvider;
import biz.garrinor.provider.imp.DataProviderFactory;

/**
 * README example: stores properties, then reads them back through the cache.
 */
public class Example {

	/**
	 * Runs the example.
	 * 
	 * @param args
	 *            unused
	 */
	public static void main(final String[] args) {
		// The factory looks up the class mapped to "propertyProvider" in the unit and builds it
		// with that unit's entity manager factory.
		PropertyProvider provider = (PropertyProvider) new DataProviderFactory()
				.make("commonProviders", "propertyProvider");
		provider.create(new PropertyBuilder().setName("color").setValue("blue").get());
		// The path "shop/shoes" is stored as "/shop/shoes/".
		provider.create(new PropertyBuilder().setPath("shop/shoes").setName("color")
				.setValue("red").get());
		provider.create(new PropertyBuilder().setPath("shop").setName("size").setValue("42").get());
		provider.create(new PropertyBuilder().setClazz(Example.class).setObjectId(7)
				.setName("owner").setValue("Ann").get());

		CachedPropertyProvider cached = new CachedPropertyProvider();
		// A leading % lets candidates reach up to the root, so "/shop/shoes/" gives "red" here.
		System.out.println("color of /shop/shoes/boots/: "
				+ cached.findProperty("%/shop/shoes/boots/", "color", "none"));
		System.out.println("color of /shop/hats/: "
				+ cached.findProperty("%/shop/hats/", "color", "none"));
		// Each name resolves to its most specific value, and names stored only at the root are
		// left out.
		System.out.println("all of /shop/shoes/: " + cached.findMany("/shop/%shoes/"));
		System.out.println("owner of Example 7: "
				+ cached.findProperty(new ObjectRepresentation(Example.class, 7), "owner", "none"));
	}
}
