/*
 * Boots one ExportExample for the whole class and runs LorraRiaApiExportCronJob exports against
 * its server, checking the lines it received. Each test makes a fresh cron job with a code taken
 * from a static counter. Products, their saved edits and the server are shared by all tests, so a
 * product renamed in one test stays renamed for later ones. The tests also cover job results and
 * statuses, delta hashes, incremental timing, session language, formatter output, validate
 * interceptor messages, defaults of new items and the progress text.
 */
package io.lorraria.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;

import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.model.AccessTokenRestApiExportConnectionModel;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;
import io.lorraria.productdataexport.model.LorraRiaApiExportCronJobModel;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The core jobs, run through the extension's wiring as the example boots it.
 */
public class ExportJobsTest {

	/**
	 * Created before the first test and closed after the last.
	 */
	private static ExportExample example;
	/**
	 * Suffix for cron job codes such as cronJob0 and cronJob1, so each test's job is distinct.
	 */
	private static int cronJobs;

	@BeforeClass
	public static void boot() throws Exception {
		example = new ExportExample();
	}

	@AfterClass
	public static void shutDown() {
		example.close();
	}

	@Test
	public void fullExportSendsEveryProduct() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		// The result assertion runs inside the lambda given to received, which returns the lines
		// collected while it ran.
		final List<String> lines = example.received(() -> assertResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED,
				example.perform(cronJob, CSVExportType.FULL, 2)));
		// One line per example product: all three are sent, though the chunk size is 2.
		assertEquals(3, lines.size());
		assertNotNull(cronJob.getLastSuccessfulCSVExport());
	}

	@Test
	public void queryCountLimitsTheProductsExported() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		cronJob.setQueryCount(2);
		// A query count of 2 limits the export to two of the three products.
		assertEquals(2, export(cronJob, CSVExportType.FULL, 2).size());
	}

	@Test
	public void unavailableStreamEndsError() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		cronJob.setStreamId("13");
		assertResult(CronJobResult.ERROR, CronJobStatus.ABORTED, example.perform(cronJob, CSVExportType.FULL, 2));
		assertNull(cronJob.getLastSuccessfulCSVExport());
	}

	@Test
	public void deltaSendsOnlyProductsWhoseHashChanged() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		// The first delta run sends all three products; the second sends none, as no hash changed
		// in between.
		assertEquals(3, export(cronJob, CSVExportType.DELTA, 2).size());
		assertEquals(0, export(cronJob, CSVExportType.DELTA, 2).size());
		final ProductModel gift = example.products.get(2);
		gift.setName("Voucher", Locale.ENGLISH);
		example.save(gift);
		// Only the renamed product has a new hash, so one line comes back carrying the new English
		// name.
		final List<String> lines = export(cronJob, CSVExportType.DELTA, 2);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).contains("\"name\":\"Voucher\""));
		// The product's hash map is keyed by the cron job's PK as a string.
		assertTrue(gift.getExportHash().containsKey(cronJob.getPk().toString()));
	}

	@Test
	public void incrementalSendsProductsModifiedSinceLastExport() throws InterruptedException {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		// A full run first gives the incremental run a last export time to compare against.
		export(cronJob, CSVExportType.FULL, 2);
		Thread.sleep(5); // modified after the export's time, not in the same millisecond
		final ProductModel jacket = example.products.get(1);
		jacket.setEan("4009999");
		example.save(jacket);
		// Chunk size 0, since the validate interceptor refuses a bigger chunk size for incremental
		// exports.
		final List<String> lines = export(cronJob, CSVExportType.INCREMENTAL, 0);
		assertEquals(1, lines.size());
		// The single line is the jacket's, so the jacket's code is P-200.
		assertTrue(lines.get(0).contains("\"code\":\"P-200\""));
	}

	@Test
	public void sendRateLimitedPastTheRetriesEndsError() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		example.server.limitNextRequests(6); // the first post and the configured retries
		// Unlike the unavailable stream, this run ends FINISHED, but its result is still ERROR.
		assertResult(CronJobResult.ERROR, CronJobStatus.FINISHED, example.perform(cronJob, CSVExportType.FULL, 3));
		assertNull(cronJob.getLastSuccessfulCSVExport());
	}

	@Test
	public void abortRequestedWhileRunningEndsAborted() throws Exception {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		// The test relies on this limited request keeping the run going through the second it
		// waits before requesting the abort.
		example.server.limitNextRequests(1);
		// Runs on another thread, so this thread can request the abort while the export is still
		// going.
		final CompletableFuture<PerformResult> run = CompletableFuture
				.supplyAsync(() -> example.perform(cronJob, CSVExportType.FULL, 2));
		Thread.sleep(1000);
		example.cronJobService.requestAbort(cronJob);
		// get() waits for the export to end; the abort must show as ERROR and ABORTED.
		assertResult(CronJobResult.ERROR, CronJobStatus.ABORTED, run.get());
	}

	@Test
	public void fieldsAreExtractedInTheSessionLanguage() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		// In German the name and color take their German values, while the category value stays
		// shirts.
		cronJob.setSessionLanguage(example.german);
		final String shirt = line(export(cronJob, CSVExportType.FULL, 2), "A-100");
		assertTrue(shirt, shirt.contains("\"name\":\"Red shirt (de)\"") && shirt.contains("\"category\":\"shirts\"")
				&& shirt.contains("\"color\":\"rot\""));
	}

	@Test
	public void fieldsAreFormattedByTheirFormatterBeans() {
		final List<String> lines = export(newCronJob(), CSVExportType.FULL, 2);
		final String shirt = line(lines, "A-100");
		// Each field goes through its formatter bean, such as 19.9 shown with a € sign and tax
		// shown as 19.0 %.
		assertTrue(shirt, shirt.contains("\"price\":\"19.9 €\"") && shirt.contains("\"tax\":\"19.0 %\"")
				&& shirt.contains("\"stock\":\"12\"") && shirt.contains("\"status\":\"approved\"")
				&& shirt.contains("\"color\":\"red\""));
		final String gift = line(lines, "P-300");
		// A product with no price gets an empty price field, and its stock reads 0.
		assertTrue(gift, gift.contains("\"price\":\"\"") && gift.contains("\"stock\":\"0\""));
	}

	@Test
	public void nearestFieldConfigSuppliesSharedHeader() {
		final List<String> lines = export(newCronJob(), CSVExportType.FULL, 2);
		// The shared label header gives the shirt's name for A-100 but only the code for P-200.
		assertTrue(line(lines, "A-100").contains("\"label\":\"Red shirt\""));
		assertTrue(line(lines, "P-200").contains("\"label\":\"P-200\""));
	}

	@Test
	public void validateInterceptorsRefuseBadItems() {
		final CSVFieldConfigModel noHeader = new CSVFieldConfigModel();
		noHeader.setCode("noHeader");
		// Each model lacks just one thing: noHeader lacks its header, and configured fills in
		// code, header and formatter for the next two.
		noHeader.setFieldFormatterBean("defaultFieldFormatterStrategy");
		assertRefused(noHeader, "No field header provided.");
		final AttributeFieldConfigModel noPath = new AttributeFieldConfigModel();
		noPath.setFieldExtractorBean("attributeFieldExtractorStrategy");
		assertRefused(configured(noPath), "No attribute field descriptors provided.");
		final ClassificationAttributeConfigModel noAttribute = new ClassificationAttributeConfigModel();
		noAttribute.setFieldExtractorBean("classificationFieldExtractorStrategy");
		assertRefused(configured(noAttribute), "No classification attribute provided.");
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		cronJob.setExportType(CSVExportType.INCREMENTAL);
		assertRefused(cronJob, "Chunk size must not be bigger than 0, if export type incremental is chosen.");
	}

	@Test
	public void newItemsGetTheirDefaults() {
		final AccessTokenRestApiExportConnectionModel connection = example.modelService
				.create(AccessTokenRestApiExportConnectionModel.class);
		assertEquals("localhost", connection.getHostName());
		assertEquals(Integer.valueOf(example.server.getPort()), connection.getPort());
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		assertEquals("lorraRiaApiExportJob", cronJob.getJob().getCode());
		assertEquals(0, cronJob.getQueryCount());
		assertEquals("EUR", cronJob.getSessionCurrency().getIsocode());
	}

	@Test
	public void progressIsShownAsText() {
		final LorraRiaApiExportCronJobModel cronJob = newCronJob();
		export(cronJob, CSVExportType.FULL, 2);
		// Progress is a text with two decimals and a comma, so 100 gives 100,00 % and 45.5 gives
		// 45,50 %.
		assertEquals("100,00 %", example.modelService.getAttributeValue(cronJob, LorraRiaApiExportCronJobModel.PROGRESS));
		cronJob.getActiveCronJobHistory().setProgress(45.5);
		assertEquals("45,50 %", cronJob.getProgress());
	}

	private static LorraRiaApiExportCronJobModel newCronJob() {
		// The post-increment makes each call's code unique within the run.
		return example.createCronJob("cronJob" + cronJobs++);
	}

	private static List<String> export(final LorraRiaApiExportCronJobModel cronJob, final CSVExportType type,
			final int chunkSize) {
		return example.received(() -> example.perform(cronJob, type, chunkSize));
	}

	private static String line(final List<String> lines, final String code) {
		// Matches the exact JSON code field; orElseThrow fails the test when no line has that
		// code.
		return lines.stream().filter(line -> line.contains("\"code\":\"" + code + "\"")).findFirst().orElseThrow();
	}

	private static void assertResult(final CronJobResult result, final CronJobStatus status,
			final PerformResult performResult) {
		assertEquals(result, performResult.getResult());
		assertEquals(status, performResult.getStatus());
	}

	private static CSVFieldConfigModel configured(final CSVFieldConfigModel config) {
		config.setCode("config");
		config.setFieldHeader("header");
		config.setFieldFormatterBean("defaultFieldFormatterStrategy");
		return config;
	}

	private static void assertRefused(final Object model, final String message) {
		// fail() sits inside the try, but its AssertionError is not a ModelSavingException, so a
		// save that succeeds fails the test.
		try {
			example.save(model);
			fail();
		} catch (final ModelSavingException e) {
			// endsWith, because other text comes before the interceptor's own message; the message
			// also serves as the failure text.
			assertTrue(e.getMessage(), e.getMessage().endsWith(message));
		}
	}
}
