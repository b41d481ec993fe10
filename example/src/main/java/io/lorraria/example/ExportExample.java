/*
 * Builds one self-contained export scenario. It starts an HTTPS API server whose key store doubles
 * as this JVM's trust store, points a Spring context at that server's port through system
 * properties, and creates three products with prices, taxes, stock, a classification feature and
 * ten field configs. createCronJob and then perform or run drive the export. received brackets an
 * action with the server's line count, so only the lines that action produced are returned. The
 * constructor's order matters: server, properties, context, data. close shuts the context first
 * and the server last.
 */
package io.lorraria.example;

import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.ProductFeatureModel;
import de.hybris.platform.catalog.model.classification.ClassAttributeAssignmentModel;
import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.catalog.model.classification.ClassificationAttributeValueModel;
import de.hybris.platform.category.model.CategoryModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.order.price.TaxModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.cronjob.model.JobModel;
import de.hybris.platform.europe1.model.PriceRowModel;
import de.hybris.platform.europe1.model.TaxRowModel;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.standin.InMemoryCronJobService;
import de.hybris.platform.standin.InMemoryEnumerationService;
import de.hybris.platform.standin.InMemoryStockService;

import io.lorraria.productapi.LorraRiaApiStandInServer;
import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptorFactory;
import io.lorraria.productdataexport.enums.CSVExportProtocol;
import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.model.AccessTokenRestApiExportConnectionModel;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;
import io.lorraria.productdataexport.model.LorraRiaApiExportCronJobModel;
import io.lorraria.productdataexport.model.SelfReferenceFieldConfigModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The start: does the host's part, as SAP Commerce would. It starts the stand-in of the LorraRia API, boots the
 * stand-in platform with the extension's wiring, creates a catalog version with products, an export configuration,
 * a connection and a cronjob, and performs the cronjob as the platform's cronjob service would.
 */
public final class ExportExample implements AutoCloseable {

	/**
	 * The same token is given to the server and stored on the connection, so the export
	 * authenticates against this server.
	 */
	static final String TOKEN = "example-token";
	/**
	 * Used for the server, for every cronjob and for reading back what was received, so all three
	 * refer to one stream.
	 */
	static final String STREAM_ID = "4711";
	/**
	 * Static and created lazily, so that several instances in one JVM share one key store and one
	 * trust-store setting.
	 */
	private static Path keyStore;

	final LorraRiaApiStandInServer server;
	final ClassPathXmlApplicationContext context;
	final ModelService modelService;
	final InMemoryCronJobService cronJobService;
	final List<ProductModel> products = new ArrayList<>();
	CatalogVersionModel catalogVersion;
	LanguageModel english;
	LanguageModel german;
	CSVExportConfigModel exportConfig;
	AccessTokenRestApiExportConnectionModel connection;

	/**
	 * Starts the API stand-in and the platform with the extension's wiring, and creates the example data.
	 */
	ExportExample() throws IOException, InterruptedException, GeneralSecurityException {
		// The server is started before the context exists, because its port has to be known when
		// the properties below are set.
		server = new LorraRiaApiStandInServer(getKeyStore(), 0, TOKEN, 0, STREAM_ID);
		server.start();
		// Set before the Spring context is created so the extension's wiring, booted next, can see
		// the host and the port the server actually reports.
		System.setProperty("productdataexport.api.host", "localhost");
		System.setProperty("productdataexport.api.port", String.valueOf(server.getPort()));
		context = new ClassPathXmlApplicationContext("platform-spring.xml", "productdataexport-spring.xml");
		// Beans are fetched by name and type, so the wiring must define them under these names.
		modelService = context.getBean("modelService", ModelService.class);
		cronJobService = context.getBean("cronJobService", InMemoryCronJobService.class);
		// Runs last because it needs both the model service and the context.
		createData();
	}

	/**
	 * The key store of the API stand-in, made once: it is also this JVM's trust store.
	 */
	private static synchronized Path getKeyStore() throws IOException, InterruptedException {
		// Synchronized with a null check, so the store is created at most once per JVM even with
		// concurrent constructors.
		if (keyStore == null) {
			keyStore = LorraRiaApiStandInServer.createKeyStore(Files.createTempDirectory("lorraria-api"));
			// The trust-store system properties are read when the default SSL context is first set
			// up, so they have to be in place before the first HTTPS call.
			System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		}
		return keyStore;
	}

	/**
	 * Referenced models are saved before the models that refer to them: currencies before the
	 * catalog version, and the tax before its row.
	 */
	private void createData() {
		final CurrencyModel euro = save(currency("EUR", "€"));
		final CurrencyModel dollar = save(currency("USD", "$"));
		english = save(language("en"));
		// German falls back to English, so a German lookup without a German value can resolve to
		// the English one.
		german = language("de");
		german.setFallbackLanguages(Collections.singletonList(english));
		save(german);
		catalogVersion = new CatalogVersionModel();
		catalogVersion.setVersion("Online");
		// EUR becomes the catalog version's default currency. Two of the shirt's three price rows
		// are in EUR and one is in USD.
		catalogVersion.setDefaultCurrency(euro);
		save(catalogVersion);

		final CategoryModel clothes = save(category("clothes"));
		final CategoryModel shirts = category("shirts");
		shirts.setSupercategories(Collections.singletonList(clothes));
		save(shirts);

		final TaxModel vat = new TaxModel();
		vat.setCode("VAT");
		// A relative tax of 19.0, because absolute is false.
		vat.setValue(19.0);
		vat.setAbsolute(Boolean.FALSE);
		final TaxRowModel taxRow = new TaxRowModel();
		taxRow.setCatalogVersion(catalogVersion);
		taxRow.setCurrency(euro);
		taxRow.setTax(save(vat));
		save(taxRow);

		final ClassificationAttributeModel color = new ClassificationAttributeModel();
		color.setCode("color");
		final ClassAttributeAssignmentModel colorAssignment = new ClassAttributeAssignmentModel();
		colorAssignment.setClassificationAttribute(save(color));
		save(colorAssignment);
		final ClassificationAttributeValueModel red = new ClassificationAttributeValueModel();
		red.setCode("red");
		red.setName("red", Locale.ENGLISH);
		red.setName("rot", Locale.GERMAN);
		save(red);

		// The shirt is the only ApparelProductModel, and it sits in "shirts", a child of
		// "clothes". This is the case the type- and category-restricted "label" config below is
		// meant for.
		final ProductModel shirt = product(new ApparelProductModel(), "A-100", "Red shirt", shirts);
		// Two EUR rows, 25.0 and 19.9, plus a USD row, 9.0, so a price formatter has several rows
		// in several currencies to choose from.
		shirt.setEurope1Prices(Arrays.asList(price(25.0, euro), price(19.9, euro), price(9.0, dollar)));
		final ProductFeatureModel feature = new ProductFeatureModel();
		feature.setProduct(shirt);
		feature.setClassificationAttributeAssignment(colorAssignment);
		// Position 0 marks this as the first value of the feature.
		feature.setValuePosition(0);
		feature.setValue(red);
		shirt.setFeatures(Collections.singletonList(save(feature)));
		final ProductModel jacket = product(new ProductModel(), "P-200", "Jacket", clothes);
		jacket.setEurope1Prices(Collections.singletonList(price(99.0, euro)));
		// A null category gives an empty supercategories list, so the "category" path
		// (supercategories at index 0) finds nothing for this product.
		final ProductModel gift = product(new ProductModel(), "P-300", "Gift card", null);
		// The taxes are set before the save, and the list order is shirt, jacket, gift. main
		// relies on index 1 being the jacket.
		for (final ProductModel product : Arrays.asList(shirt, jacket, gift)) {
			product.setEurope1Taxes(Collections.singletonList(taxRow));
			save(product);
			products.add(product);
		}
		final InMemoryStockService stockService = context.getBean("stockService", InMemoryStockService.class);
		// Two stock levels for the shirt, 5 and 7, so the shirt has more than one level to
		// combine, while the jacket has one level of 2 and the gift none.
		stockService.addStockLevel(shirt, 5);
		stockService.addStockLevel(shirt, 7);
		stockService.addStockLevel(jacket, 2);
		// Registers the English name "approved" for APPROVED, for the status field's localized
		// enum formatter.
		context.getBean("enumerationService", InMemoryEnumerationService.class)
				.setEnumerationName(ArticleApprovalStatus.APPROVED, "approved", Locale.ENGLISH);

		// Saved before any field config, because fieldConfig reads its field-config count and
		// links each config to it.
		exportConfig = new CSVExportConfigModel();
		exportConfig.setCode("lorrariaApiExport");
		save(exportConfig);
		final TypeService typeService = context.getBean("typeService", TypeService.class);
		// The arguments are header, formatter bean, whether the field is included in the hash, and
		// the attribute path. Only "code" and "name" are included in the hash.
		attributeConfig("code", "defaultFieldFormatterStrategy", true, step(context, "Product", "code", null));
		attributeConfig("name", "defaultFieldFormatterStrategy", true, step(context, "Product", "name", null));
		attributeConfig("category", "defaultFieldFormatterStrategy", false,
				step(context, "Product", "supercategories", 0), step(context, "Category", "code", null));
		attributeConfig("status", "localizedEnumNameFieldFormatterStrategy", false,
				step(context, "Product", "approvalStatus", null));
		attributeConfig("price", "minPriceRowFormatterStrategy", false, step(context, "Product", "europe1Prices", null));
		attributeConfig("tax", "taxCollectionFormatterStrategy", false, step(context, "Product", "europe1Taxes", null));
		// Two "label" configs. The generic one reads the code. The second, restricted below to
		// type ApparelProduct and category "clothes", reads the name.
		attributeConfig("label", "defaultFieldFormatterStrategy", false, step(context, "Product", "code", null));
		final AttributeFieldConfigModel apparelLabel = attributeConfig("label", "defaultFieldFormatterStrategy", false,
				step(context, "Product", "name", null));
		// attributeConfig has already saved this config, so the restriction is set afterwards and
		// saved a second time.
		apparelLabel.setProductType(typeService.getComposedTypeForCode("ApparelProduct"));
		apparelLabel.setProductCategory(clothes);
		save(apparelLabel);
		// The stock config uses a self-reference extractor with no attribute path, and a
		// total-stock formatter.
		final SelfReferenceFieldConfigModel stock = new SelfReferenceFieldConfigModel();
		fieldConfig(stock, "stock", "selfReferenceExtractorStrategy", "totalStockLevelFieldFormatterStrategy", false);
		final ClassificationAttributeConfigModel colorConfig = new ClassificationAttributeConfigModel();
		// Points the color config at the classification attribute, which the classification
		// extractor then looks up among the product's features.
		colorConfig.setFieldDescriptor(color);
		fieldConfig(colorConfig, "color", "classificationFieldExtractorStrategy",
				"localizedClassificationAttributeValueFormatterStrategy", false);

		final JobModel job = new JobModel();
		job.setCode("lorraRiaApiExportJob");
		save(job);
		// Created through the model service, not with new like most other models here.
		connection = modelService.create(AccessTokenRestApiExportConnectionModel.class);
		connection.setCode("lorrariaApi");
		// Uses HTTPS with the server's token. This is why the key store must also be this JVM's
		// trust store.
		connection.setProtocol(CSVExportProtocol.HTTPS);
		connection.setAccessToken(TOKEN);
		save(connection);
	}

	/**
	 * Creates a cronjob exporting all products of the example's catalog version in English, FULL in chunks of 2.
	 */
	LorraRiaApiExportCronJobModel createCronJob(final String code) {
		// Created through the model service, then bound to the catalog version, English, the
		// export config, the connection and the shared stream id.
		final LorraRiaApiExportCronJobModel cronJob = modelService.create(LorraRiaApiExportCronJobModel.class);
		cronJob.setCode(code);
		cronJob.setCatalogVersion(catalogVersion);
		cronJob.setSessionLanguage(english);
		cronJob.setExportConfig(exportConfig);
		cronJob.setExportConnection(connection);
		cronJob.setStreamId(STREAM_ID);
		cronJob.setExportType(CSVExportType.FULL);
		// With the three products and a chunk size of 2, a full export splits them into chunks of
		// 2 and 1.
		cronJob.setChunkSize(2);
		return save(cronJob);
	}

	/**
	 * Performs the cronjob with the given export type and chunk size.
	 */
	PerformResult perform(final LorraRiaApiExportCronJobModel cronJob, final CSVExportType type, final int chunkSize) {
		// The type and chunk size are saved on the cronjob, so they stay in place for later runs
		// that do not set them again.
		cronJob.setExportType(type);
		cronJob.setChunkSize(chunkSize);
		save(cronJob);
		return cronJobService.performCronJob(cronJob);
	}

	/**
	 * @return the NDJSON lines the stream received while the action ran
	 */
	List<String> received(final Runnable action) {
		// Counts the lines the stream already had, so that, for example, 3 lines before and 5
		// after return only the last 2.
		final int before = server.getProducts(STREAM_ID).size();
		action.run();
		final List<String> lines = server.getProducts(STREAM_ID);
		return lines.subList(before, lines.size());
	}

	<T> T save(final T model) {
		// Returns the model it was given, so a create, fill and save sequence fits in one
		// expression.
		modelService.save(model);
		return model;
	}

	private AttributeFieldConfigModel attributeConfig(final String header, final String formatter,
			final boolean includedInHash, final IndexedAttributeDescriptor... path) {
		// The config is new and not yet saved; fieldConfig gives it its code, its links and its
		// save.
		final AttributeFieldConfigModel config = new AttributeFieldConfigModel();
		config.setIndexedAttributeDescriptors(Arrays.asList(path));
		fieldConfig(config, header, "attributeFieldExtractorStrategy", formatter, includedInHash);
		return config;
	}

	private void fieldConfig(final CSVFieldConfigModel config, final String header, final String extractor,
			final String formatter, final boolean includedInHash) {
		// The code is the header, the item type and the export config's field-config count at that
		// moment. Two configs with the same header and type, such as the two "label" ones, differ
		// only by that count.
		config.setCode(header + "_" + config.getItemtype() + "_" + exportConfig.getFieldConfigs().size());
		config.setFieldHeader(header);
		config.setFieldExtractorBean(extractor);
		config.setFieldFormatterBean(formatter);
		config.setIncludedInHash(includedInHash);
		// Links the config to the single export configuration from the config's side.
		config.setExportConfigs(Collections.singleton(exportConfig));
		save(config);
	}

	/**
	 * @return a step of an attribute path: the attribute of the type, with the index of the value to take
	 */
	public static IndexedAttributeDescriptor step(final ApplicationContext context, final String typeCode,
			final String qualifier, final Integer index) {
		// Searches only the attributes the type declares itself. A qualifier the type does not
		// declare throws NoSuchElementException from orElseThrow.
		final AttributeDescriptorModel descriptor = context.getBean(TypeService.class).getComposedTypeForCode(typeCode)
				.getDeclaredattributedescriptors().stream().filter(candidate -> qualifier.equals(candidate.getQualifier()))
				.findFirst().orElseThrow();
		// The index travels with the descriptor. Callers here pass 0 to take the first
		// supercategory and null for every other step.
		return context.getBean(IndexedAttributeDescriptorFactory.class).createInstance().descriptor(descriptor)
				.index(index).build();
	}

	private ProductModel product(final ProductModel product, final String code, final String name,
			final CategoryModel category) {
		product.setCode(code);
		product.setName(name, Locale.ENGLISH);
		product.setName(name + " (de)", Locale.GERMAN);
		// The EAN is "400" followed by the code from its third character on, so "A-100" becomes
		// "400100".
		product.setEan("400" + code.substring(2));
		product.setApprovalStatus(ArticleApprovalStatus.APPROVED);
		product.setCatalogVersion(catalogVersion);
		// A null category gives an empty list rather than a null one.
		product.setSupercategories(category == null ? Collections.emptyList() : Collections.singletonList(category));
		return product;
	}

	private static CurrencyModel currency(final String isocode, final String symbol) {
		final CurrencyModel currency = new CurrencyModel();
		currency.setIsocode(isocode);
		currency.setSymbol(symbol);
		return currency;
	}

	private static LanguageModel language(final String isocode) {
		final LanguageModel language = new LanguageModel();
		language.setIsocode(isocode);
		return language;
	}

	private static CategoryModel category(final String code) {
		final CategoryModel category = new CategoryModel();
		category.setCode(code);
		return category;
	}

	private PriceRowModel price(final double price, final CurrencyModel currency) {
		final PriceRowModel priceRow = new PriceRowModel();
		priceRow.setPrice(price);
		priceRow.setCurrency(currency);
		// Each price row is saved right away, before the product that lists it.
		return save(priceRow);
	}

	@Override
	public void close() {
		// The context is closed before the server is stopped, so the server is still up while the
		// context shuts down.
		context.close();
		server.stop();
	}

	public static void main(final String[] args) throws Exception {
		// try-with-resources makes sure the context and the server are closed even if an export
		// throws.
		try (ExportExample example = new ExportExample()) {
			final LorraRiaApiExportCronJobModel cronJob = example.createCronJob("lorrariaApiExportCronJob");
			// One full export, then two delta exports in a row, so the output shows what each
			// delta sends when nothing has changed in between.
			example.run(cronJob, CSVExportType.FULL, 2);
			example.run(cronJob, CSVExportType.DELTA, 2);
			example.run(cronJob, CSVExportType.DELTA, 2);
			Thread.sleep(5); // modified after the export's time, not in the same millisecond
			// Index 1 is the jacket, given the order in which createData filled the list.
			final ProductModel changed = example.products.get(1);
			changed.setName("Winter jacket", Locale.ENGLISH);
			example.save(changed);
			// The incremental run comes after the jacket's name change and the pause above, so its
			// output can be compared with the earlier runs.
			example.run(cronJob, CSVExportType.INCREMENTAL, 0);

			// No field header is set. The catch prints the ModelSavingException that the save
			// raises in that case, and any other exception propagates out of main.
			final CSVFieldConfigModel refused = new CSVFieldConfigModel();
			refused.setCode("noHeader");
			refused.setFieldFormatterBean("defaultFieldFormatterStrategy");
			try {
				example.save(refused);
			} catch (final ModelSavingException e) {
				System.out.println("Refused field config: " + e.getMessage());
			}
		}
	}

	private void run(final LorraRiaApiExportCronJobModel cronJob, final CSVExportType type, final int chunkSize) {
		// A one-element array, because the lambda cannot assign a local variable but can fill the
		// array.
		final PerformResult[] result = new PerformResult[1];
		final List<String> lines = received(() -> result[0] = perform(cronJob, type, chunkSize));
		// Progress is read by attribute name through the model service, not through a typed
		// getter.
		System.out.println(type + " export: result " + result[0].getResult() + ", status " + result[0].getStatus()
				+ ", progress " + modelService.getAttributeValue(cronJob, LorraRiaApiExportCronJobModel.PROGRESS)
				+ ", " + lines.size() + " products received by stream " + STREAM_ID);
		lines.forEach(line -> System.out.println("  " + line));
	}
}
