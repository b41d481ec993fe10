/*
 * Boots a Spring context from four wiring files, keeps it in a static field that getContext
 * exposes, and seeds it with two products, a classification system version with two linked
 * classes, and one attribute-path field config. It then serves ZK pages over embedded Jetty, bound
 * to loopback. boot must run before getContext returns anything but null. createData reads the
 * static field, so the assignment in boot has to come first. main blocks in join until the server
 * stops.
 */
package io.lorraria.example;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.catalog.model.classification.ClassificationClassModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.variants.model.VariantProductModel;

import io.lorraria.productdataexport.model.AttributeFieldConfigModel;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.zkoss.zk.au.http.DHtmlUpdateServlet;
import org.zkoss.zk.ui.http.DHtmlLayoutServlet;
import org.zkoss.zk.ui.http.HttpSessionListener;

/**
 * The Backoffice's start: does the Backoffice's part. It boots the stand-in platform and Backoffice with the core and
 * Backoffice wiring, creates a few products, types and classification attributes, and serves one ZK page,
 * {@link BackofficePage}, on embedded Jetty on loopback (port: setting <code>backoffice.port</code>, default 8081).
 */
public final class BackofficeExample {

	/**
	 * Static so that main, createData and getContext share the one context; it stays null until
	 * boot has run.
	 */
	private static ClassPathXmlApplicationContext context;

	private BackofficeExample() {
	}

	static ClassPathXmlApplicationContext getContext() {
		return context;
	}

	/**
	 * Boots the stand-in platform and Backoffice with the core and Backoffice wiring, and creates the data.
	 */
	public static ClassPathXmlApplicationContext boot() {
		// Assigned before createData because createData fetches its ModelService from this field.
		context = new ClassPathXmlApplicationContext("platform-spring.xml", "backoffice-spring.xml",
				"productdataexport-spring.xml", "productdataexport-backoffice-spring.xml");
		createData();
		return context;
	}

	public static void main(final String[] args) throws Exception {
		boot();

		final Server server = new Server();
		final ServerConnector connector = new ServerConnector(server);
		// Binds to the loopback address only, so the page is not reachable from other hosts.
		connector.setHost(InetAddress.getLoopbackAddress().getHostAddress());
		// Integer.getInteger reads a system property, not an environment variable, and falls back
		// to 8081 when the property is missing or not a number.
		connector.setPort(Integer.getInteger("backoffice.port", 8081));
		server.addConnector(connector);
		// Session support is needed by ZK, whose HttpSessionListener is registered next.
		final ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// Pages such as the .zul file are resolved from the classpath folder webapp.
		handler.setBaseResource(Resource.newClassPathResource("webapp"));
		handler.addEventListener(new HttpSessionListener());
		final ServletHolder layout = new ServletHolder(new DHtmlLayoutServlet());
		layout.setInitParameter("update-uri", "/zkau");
		// A positive init order makes Jetty initialise the layout servlet at start-up rather than
		// on the first request.
		layout.setInitOrder(1);
		handler.addServlet(layout, "*.zul");
		handler.addServlet(new ServletHolder(new DHtmlUpdateServlet()), "/zkau/*");
		server.setHandler(handler);
		server.start();
		// getLocalPort reports the port actually bound, which matters when the configured port is
		// 0.
		System.out.println("Backoffice page: http://localhost:" + connector.getLocalPort() + "/backoffice.zul");
		// Blocks the main thread until the server is stopped.
		server.join();
	}

	/**
	 * Saves each model right after filling it, so later steps such as the relation between the two
	 * classification classes refer to models that are already saved.
	 */
	private static void createData() {
		final ModelService modelService = context.getBean(ModelService.class);
		final ProductModel shirt = modelService.create(ProductModel.class);
		shirt.setCode("shirt");
		modelService.save(shirt);
		final VariantProductModel redShirt = modelService.create(VariantProductModel.class);
		redShirt.setCode("shirt-red");
		modelService.save(redShirt);

		final ClassificationSystemVersionModel systemVersion = modelService.create(ClassificationSystemVersionModel.class);
		systemVersion.setVersion("1.0");
		modelService.save(systemVersion);
		// The class that declares "color" serves as the parent and the one that declares
		// "sleeveLength" as its child.
		final ClassificationClassModel clothing = classificationClass(modelService, systemVersion, "color");
		final ClassificationClassModel shirts = classificationClass(modelService, systemVersion, "sleeveLength");
		// Both ends of the parent and child relation are set explicitly, supercategories on the
		// child and categories on the parent.
		shirts.setSupercategories(Collections.singletonList(clothing));
		clothing.setCategories(Collections.singletonList(shirts));

		final AttributeFieldConfigModel category = modelService.create(AttributeFieldConfigModel.class);
		category.setCode("firstCategoryCode");
		category.setFieldHeader("category");
		// A two-step attribute path: the product's first supercategory (index 0), then that
		// category's code.
		category.setIndexedAttributeDescriptors(Arrays.asList(ExportExample.step(context, "Product", "supercategories", 0),
				ExportExample.step(context, "Category", "code", null)));
		modelService.save(category);
	}

	/**
	 * Saves the attribute before the class that declares it, and ties the class to the given
	 * system version as its catalog version.
	 */
	private static ClassificationClassModel classificationClass(final ModelService modelService,
			final ClassificationSystemVersionModel systemVersion, final String attributeCode) {
		final ClassificationAttributeModel attribute = modelService.create(ClassificationAttributeModel.class);
		attribute.setCode(attributeCode);
		modelService.save(attribute);
		final ClassificationClassModel classificationClass = modelService.create(ClassificationClassModel.class);
		classificationClass.setCatalogVersion(systemVersion);
		classificationClass.setDeclaredClassificationAttributes(Collections.singletonList(attribute));
		modelService.save(classificationClass);
		return classificationClass;
	}
}
