/*
 * Exports products to a REST API in two thread-pool stages. First it loads the relevant product
 * PKs and checks that the connection is an access-token API connection. Then preparer tasks turn
 * each PK into an ApiExportProduct and add it to a shared ApiProductChunk. The chunk hands batches
 * to a listener, which schedules sender tasks on a second pool; each sender sends its batch and
 * records the sent products as exported in smaller slices. Both task types share the
 * CronJobContext for progress, skip and abort state. The preparation pool must finish before the
 * chunk is flushed, and the flush must happen before the send pool is shut down.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.api.ApiExportProduct;
import io.lorraria.productdataexport.api.ApiProductChunk;
import io.lorraria.productdataexport.api.RestApiService;
import io.lorraria.productdataexport.model.AccessTokenRestApiExportConnectionModel;
import io.lorraria.productdataexport.model.CSVExportConnectionModel;
import io.lorraria.productdataexport.model.ExportCronJobModel;
import io.lorraria.productdataexport.model.LorraRiaApiExportCronJobModel;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.log4j.Logger;
import org.springframework.util.StopWatch;

/**
 * Exports products using resources of {@link ExportDataService}.
 *
 */
public class ApiProductExportService implements ExportService<LorraRiaApiExportCronJobModel> {

	/**
	 * Configuration keys for the pool sizes and the store-back slice size. The getters clamp the
	 * configured value up to the matching minimum below, so a configured API pool size of 5 still
	 * yields 20, while 30 yields 30.
	 */
	static final String PROP_APITHREADPOOL_SIZE = "productdataexport.apiexport.apithreadpool.size";
	static final String PROP_DATAPREPPOOL_SIZE = "productdataexport.apiexport.datapreparationpool.size";
	static final String PROP_SAVEBACKCHUNKSIZE_SIZE = "productdataexport.apiexport.savebackchunksize.size";
	static final int API_THREAD_POOL_SIZE_MIN    = 20;
	static final int DATA_PREPARATION_POOL_SIZE_MIN = 1;
	static final int SAVE_BACK_CHUNK_SIZE_MIN = 100;

	private final ExportDataService<ApiExportProduct> exportDataService;
	private final RestApiService restApiService;
	private final CommonI18NService commonI18NService;
	private final CatalogVersionService catalogVersionService;
	private final ModelService modelService;
	private final ConfigurationService configurationService;

	/**
	 * Full constructor.
	 *
	 * @param exportDataService products specific export data retrieval and storage service
	 * @param restApiService responsible for sending products to the API.
	 * @param commonI18NService required for restore session parameters.
	 * @param catalogVersionService required for restore session parameters.
	 * @param modelService used for loading the cronjob in worker threads
	 * @param configurationService used for retrieving thread pool sizes by property.
	 */
	public ApiProductExportService(final ExportDataService<ApiExportProduct> exportDataService,
			final RestApiService restApiService, final CommonI18NService commonI18NService,
			final CatalogVersionService catalogVersionService, final ModelService modelService,
			final ConfigurationService configurationService) {
		this.exportDataService = exportDataService;
		this.restApiService = restApiService;
		this.commonI18NService = commonI18NService;
		this.catalogVersionService = catalogVersionService;
		this.modelService = modelService;
		this.configurationService = configurationService;
	}

	@Override
	public void export(final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx) throws ProductDataExportException {
		final LorraRiaApiExportCronJobModel cronJob = cronJobCtx.getCronJob();
		final StopWatch stopWatch = new StopWatch("export products to API.");
		stopWatch.start("Retrieve product PK's");
		// PK retrieval is timed on its own so the debug log can report it separately from the send
		// phase.
		final long[] relevantPKs = exportDataService.getRelevantPKs(cronJob);
		stopWatch.stop();
		final Logger logger = Logger.getLogger(getClass());
		if (logger.isDebugEnabled()) {
			logger.debug("Retrieved " + relevantPKs.length + " products in "+stopWatch.getTotalTimeSeconds()+" seconds.");
		}
		// The total starts at the PK count and grows by each batch size in createChunkSender.
		// Progress is counted once at preparation and again at store-back, so 10 PKs with 8 sent
		// give a total of 18.
		cronJobCtx.getProgressTracker().setTotalAmount(relevantPKs.length);

		// With no PKs the method returns before the connection type is checked, so a wrong
		// connection type is only reported when there is something to export.
		if (0 == relevantPKs.length) {
			Logger.getLogger(getClass()).info("No relevant products available. Skip export.");
			return;
		}

		if (cronJobCtx.isAborted()) {
			logger.info("interrupt export after retrieving relevant PK's");
			return;
		}

		// Only an AccessTokenRestApiExportConnectionModel is accepted; anything else, including
		// null, ends in a ProductDataExportException that names the connection code or null.
		final CSVExportConnectionModel exportConnection = cronJob.getExportConnection();
		if (exportConnection instanceof AccessTokenRestApiExportConnectionModel) {
			stopWatch.start("export products to API");
			export(cronJobCtx, (AccessTokenRestApiExportConnectionModel) exportConnection, relevantPKs);
			stopWatch.stop();
			if (logger.isDebugEnabled()) {
				logger.debug(stopWatch.prettyPrint());
			}
		} else {
			throw new ProductDataExportException("Invalid type of connection '" + (exportConnection == null ? null : exportConnection.getCode()) + "'. Expected Type: AccessTokenRestApiExportConnection");
		}
	}

	private int getApiThreadPoolSize() {
		final int apiThreadPoolSize = this.configurationService.getConfiguration().getInt(PROP_APITHREADPOOL_SIZE, API_THREAD_POOL_SIZE_MIN);
		return Math.max(API_THREAD_POOL_SIZE_MIN, apiThreadPoolSize);
	}

	private int getDataPreparationPoolSize() {
		final int dataPreparationPoolSize = this.configurationService.getConfiguration().getInt(PROP_DATAPREPPOOL_SIZE, DATA_PREPARATION_POOL_SIZE_MIN);
		return Math.max(DATA_PREPARATION_POOL_SIZE_MIN, dataPreparationPoolSize);
	}

	private void export(final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx,
	                    final AccessTokenRestApiExportConnectionModel connection,
	                    final long... relevantPKs)
			throws ProductDataExportException {
		final LorraRiaApiExportCronJobModel cronJob = cronJobCtx.getCronJob();
		// Headers are built once and copied into each preparer.
		final Header[] headersSorted = HeaderUtil.buildHeaders(cronJob);
		// The stream ID is stored as a string on the cron job; Integer.parseInt throws
		// NumberFormatException if it is not numeric.
		final int streamId = Integer.parseInt(cronJob.getStreamId());
		// Stream availability is checked before any pool is created, so a failure here starts no
		// threads.
		this.restApiService.assertStreamAvailable(connection, streamId);

		final ScheduledExecutorService sendExecuterService = Executors.newScheduledThreadPool(getApiThreadPoolSize());
		final ScheduledExecutorService prepareExecuterService = Executors
				.newScheduledThreadPool(getDataPreparationPoolSize());

		// create and define behaviour of chunk:
		final int chunkSize = cronJob.getChunkSize();
		final ApiProductChunk chunk = new ApiProductChunk(chunkSize);
		// Each batch the chunk releases becomes a ChunkApiSender scheduled with zero delay; an
		// empty batch produces no sender.
		chunk.addReleaseChunkListener(productsToSend -> createChunkSender(
				cronJobCtx, connection, streamId, productsToSend).ifPresent(
					sender -> sendExecuterService.schedule(sender, 0, TimeUnit.SECONDS)
				)
		);

		// Processed is increased as each task is submitted, not when it completes.
		for (final long itemPK : relevantPKs) {
			prepareExecuterService
					.execute(new ProductDataPreparer(cronJobCtx, itemPK, headersSorted, chunk));
			cronJobCtx.increaseProcessed();
		}

		try {
			// shutdown lets queued preparers finish while accepting no new ones; if they take
			// longer than 12 hours or the wait is interrupted, the send pool is stopped at once
			// and the export fails.
			prepareExecuterService.shutdown();
			if (!prepareExecuterService.awaitTermination(12, TimeUnit.HOURS)) {
				throw new TimeoutException("Preparation timed out.");
			}
		} catch (final InterruptedException | TimeoutException | SecurityException e) {
			sendExecuterService.shutdownNow();
			throw new ProductDataExportException("Sending failed due to time out.", e);
		}

		// This flushes the products left in the last, partly filled batch. It must come after all
		// preparers are done so no product is added later, and before the send pool is shut down,
		// because scheduling on a shut-down executor is rejected.
		chunk.releaseAllProducts();
		Logger.getLogger(getClass()).info("all chunks are queued to send, waiting ...");

		try {
			// The send pool gets its own 12-hour wait; a timeout or interrupt here is wrapped in
			// ProductDataExportException.
			sendExecuterService.shutdown();
			if (!sendExecuterService.awaitTermination(12, TimeUnit.HOURS)) {
				throw new TimeoutException("Sending timed out.");
			}
		} catch (final InterruptedException | TimeoutException | SecurityException e) {
			throw new ProductDataExportException("Sending failed due to time out.", e);
		}
		Logger.getLogger(getClass()).info("Processed "+cronJobCtx.getProcessed()+" products of which "+cronJobCtx.getSkipped()+" where skipped.");
	}

	/**
	 * Size of the slices passed to storeAsExported, at least 100.
	 */
	private int getSaveBackChunkSize() {
		final int saveBackChunkSize = this.configurationService.getConfiguration().getInt(PROP_SAVEBACKCHUNKSIZE_SIZE, SAVE_BACK_CHUNK_SIZE_MIN);
		return Math.max(SAVE_BACK_CHUNK_SIZE_MIN, saveBackChunkSize);
	}

	/**
	 * Kept package-visible so tests can call it directly. Returns an empty Optional for an empty
	 * queue; otherwise it adds the queue size to the progress total and wraps the queue in a
	 * sender that holds that same queue.
	 */
	Optional<Runnable> createChunkSender(final CronJobContext<LorraRiaApiExportCronJobModel> ctx,
			final AccessTokenRestApiExportConnectionModel connection,
			final int streamId,
			final Queue<ApiExportProduct> productsToSend) {
		if (productsToSend.isEmpty()) {
			return Optional.empty();
		}
		ctx.getProgressTracker().increaseTotalAmount(productsToSend.size());
		final ChunkApiSender sender = new ChunkApiSender(ctx, connection, streamId, productsToSend, getSaveBackChunkSize());
		Logger.getLogger(getClass()).info("Scheduling chunk '"+sender.getName()+"' sending...");
		return Optional.of(sender);
	}

	/**
	 * Prepares one product per PK and adds it to the shared chunk. getSize is 1, so a failure or
	 * abort skips exactly one product.
	 */
	private final class ProductDataPreparer extends AbstractCronJobRunnable implements Runnable {

		private final long itemPK;
		private final Header[] headers;
		private final ApiProductChunk chunk;

		private ProductDataPreparer(final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx,
				final long itemPK, final Header[] headers, final ApiProductChunk chunk) {
			super(cronJobCtx, "prepare["+System.currentTimeMillis()+","+itemPK+"]");
			this.itemPK = itemPK;
			this.headers = Arrays.copyOf(headers, headers.length);
			this.chunk = chunk;
		}

		@Override
		public void execute() {
			// Progress is counted before the data lookup, so a product that is later skipped still
			// advances progress.
			getContext().getProgressTracker().increaseProgress();
			final Optional<ApiExportProduct> product = exportDataService
					.getData(itemPK, headers, getContext().getExportContext());
			if (product.isPresent()) {
				chunk.add(product.get());
			} else {
				// No data for this PK means the product is counted as skipped rather than failed.
				skip();
			}
		}

		@Override
		protected int getSize() {
			return 1;
		}

		@Override
		protected void notifyAsFailed() {
			// Marks the preparation phase as failed on the shared context.
			getContext().setPreparationFailed();
		}

	}

	/**
	 * Sends one batch to the API and stores the products the API reports as sent. Its size is the
	 * batch size, so a failure skips the whole batch and marks the transfer as failed.
	 */
	final class ChunkApiSender extends AbstractCronJobRunnable implements Runnable {
		private final int streamId;
		private final int saveBackChunkSize;
		private final Queue<ApiExportProduct> productsToSend;
		private final AccessTokenRestApiExportConnectionModel connection;

		private ChunkApiSender(final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx,
				final AccessTokenRestApiExportConnectionModel connection,
				final int streamId, final Queue<ApiExportProduct> productsToSend, final int saveBackChunkSize) {
			super(cronJobCtx, "chunk["+System.currentTimeMillis()+","+streamId+","+productsToSend.size()+"]");
			this.streamId = streamId;
			this.productsToSend = productsToSend;
			this.connection = connection;
			this.saveBackChunkSize = saveBackChunkSize;
		}

		@Override
		protected void execute() {
			final Logger logger = Logger.getLogger(ApiProductExportService.this.getClass());
			final StopWatch stopWatch = new StopWatch("Async flush chunk of "+productsToSend.size()+" products");
			stopWatch.start("sending to API with stream ID "+streamId);
			// Only the queue returned by sendProducts is stored as exported, not the original
			// batch.
			final Queue<ApiExportProduct> sentProducts = restApiService.sendProducts(connection, streamId, productsToSend);
			stopWatch.stop();
			// store hash
			final ExportContext exportContext = getContext().getExportContext();
			stopWatch.start("Async store hash to " + sentProducts.size() + " products for cronjob "
					+ exportContext.getCronJobCode() + ".");
			// Sent products are drained in slices of saveBackChunkSize. For example, 250 sent
			// products with a slice size of 100 give slices of 100, 100 and 50. Math.min keeps the
			// last slice from polling past the end of the queue.
			while (sentProducts.size() > 0) {
				// chunk of sent items to store as exported
				final List<ApiExportProduct> storeChunk =
						IntStream.range(0, Math.min(saveBackChunkSize, sentProducts.size()))
						         .mapToObj(counter -> sentProducts.poll()).collect(Collectors.toList());
				logger.debug("Store chunk ["+storeChunk.size()+"], remains " + sentProducts.size() + " ...");
				exportDataService.storeAsExported(storeChunk, getContext());
				logger.debug("Stored chunk ["+storeChunk.size()+"]");
				// Store-back progress grows by slice size, which matches the amount added to the
				// total in createChunkSender.
				getContext().getProgressTracker().increaseProgress(storeChunk.size());
			}
			stopWatch.stop();
			if (logger.isDebugEnabled()) {
				logger.debug(stopWatch.prettyPrint());
				logger.debug("Async flushing products took total: " + stopWatch.getTotalTimeSeconds() + " seconds");
			}
		}

		@Override
		protected int getSize() {
			return productsToSend.size();
		}

		@Override
		protected void notifyAsFailed() {
			getContext().setTransferFailed();
		}

	}

	/**
	 * Base for both task types. It carries the cron job context and session state over to pool
	 * threads. The tenant is captured when the task is constructed, which is the submitting
	 * thread: the export thread for preparers, and the thread that released the batch for senders.
	 */
	private abstract class AbstractCronJobRunnable {

		private final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx;
		private final Tenant tenant;
		private final String name;

		protected AbstractCronJobRunnable(final CronJobContext<LorraRiaApiExportCronJobModel> cronJobCtx, final String name) {
			this.cronJobCtx = cronJobCtx;
			this.tenant = Registry.getCurrentTenantNoFallback();
			this.name = cronJobCtx.getExportContext().getCronJobCode() + "::" + name;
		}

		/**
		 * Runs one task. A missing tenant or an aborted job skips all getSize products without
		 * executing. Otherwise the tenant, thread name, session language, currency and catalog
		 * version are set from the reloaded cron job before execute runs. Any exception is logged,
		 * reported through notifyAsFailed and turned into getSize skips.
		 */
		public final void run() {
			if (this.tenant == null) {
				Logger.getLogger(getClass()).error("Required tenant not set.");
				skip();
				return;
			}
			if (getContext().isAborted()) {
				Logger.getLogger(getClass()).trace("interrupt export.");
				skip();
				return;
			}
			Registry.setCurrentTenant(tenant);
			Thread.currentThread().setName(name);
			// The cron job is loaded by PK and refreshed in this worker thread, so the session
			// values come from the current persisted state rather than the caller's model
			// instance.
			final ExportCronJobModel cronJob = modelService.get(cronJobCtx.getExportContext().getCronJobPk());
			modelService.refresh(cronJob);
			commonI18NService.setCurrentLanguage(cronJob.getSessionLanguage());
			commonI18NService.setCurrentCurrency(cronJob.getSessionCurrency());
			catalogVersionService.addSessionCatalogVersion(cronJob.getCatalogVersion());
			try {
				execute();
			} catch (final Exception e) {
				Logger.getLogger(getClass()).error("Skipping "+getSize()+" product(s)", e);
				notifyAsFailed();
				skip();
			}
		}

		protected abstract void execute();
		protected abstract int getSize();
		protected abstract void notifyAsFailed();

		protected void skip() {
			// Calls skip on the context once per product, for example three calls for a batch of
			// three.
			IntStream.range(0, getSize()).forEach(counter -> cronJobCtx.skip());
		}

		protected CronJobContext<LorraRiaApiExportCronJobModel> getContext() {
			return this.cronJobCtx;
		}

		protected String getName() {
			return this.name;
		}
	}
}
