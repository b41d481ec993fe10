/*
 * Builds one export row per product key and, for delta exports, records the hash of each exported
 * row against the cron job. getData loads and refreshes the product, then fills the row object in
 * two passes over the headers. The first pass fills only columns whose field configs count toward
 * the hash. hasToExport then decides whether the row is needed, and only then does the second pass
 * fill the remaining columns. Subclasses supply the row type through initializeObject and
 * storeAttribute. storeAsExported writes the hashes in one transaction, and only for DELTA
 * exports.
 */
package io.lorraria.productdataexport.managing.product;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.delta.DeltaAble;
import io.lorraria.productdataexport.delta.DeltaService;
import io.lorraria.productdataexport.delta.ProductCronjobExportHashDao;
import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.managing.CronJobContext;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.managing.Header;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.StopWatch;

abstract class AbstractProductDataService<T extends DeltaAble> {

	private final ModelService modelService;

	private final ProductDataDao productDataDao;

	private final DeltaService<T> deltaService;

	private final ProductCronjobExportHashDao productCronjobExportHashDao;

	private final PlatformTransactionManager txManager;

	private final ProductDataExtractService productDataExtractService;

	AbstractProductDataService(final ModelService modelService,
			final ProductDataExtractService productDataExtractService, final ProductDataDao productDataDao,
			final DeltaService<T> deltaService, final ProductCronjobExportHashDao productCronjobExportHashDao,
			final PlatformTransactionManager txManager) {
		this.modelService = modelService;
		this.productDataExtractService = productDataExtractService;
		this.productDataDao = productDataDao;
		this.deltaService = deltaService;
		this.productCronjobExportHashDao = productCronjobExportHashDao;
		this.txManager = txManager;
	}

	/**
	 * Passes the cron job's catalog version, export type, query count and last successful CSV
	 * export time to the DAO, and returns its primitive primary keys unchanged.
	 */
	public long[] getRelevantPKs(ExportCronJobModel cronJob) {
		return productDataDao.getRelevantPKs(cronJob.getCatalogVersion(), cronJob.getExportType(),
				cronJob.getQueryCount(), cronJob.getLastSuccessfulCSVExport());
	}

	/**
	 * Returns empty when the product cannot be loaded or a DELTA check finds its hash unchanged,
	 * and otherwise returns the filled row; a null context or header array throws before anything
	 * is loaded.
	 */
	public Optional<T> getData(final long productPK, final Header[] headers, final ExportContext context) {
		Objects.requireNonNull(context);
		Objects.requireNonNull(headers);

		Logger.getLogger(getClass())
				.trace("Get data row for product PK: '" + productPK + "', headers: '" + Arrays.toString(headers) + "'.");

		StopWatch stopWatch = new StopWatch("Collect product data");

		try {
			stopWatch.start("load product from database");
			final ProductModel product = modelService.get(PK.fromLong(productPK));
			// Reloads the model from persistence so that values extracted for the hash are current
			// rather than cached.
			modelService.refresh(product);
			stopWatch.stop();
			try {
				stopWatch.start("collect hash relevant data for DTO");
				// Only hash-relevant columns are filled here, so the hash checked next covers
				// exactly those values and an unchanged product never pays for extracting its
				// other columns.
				final T productData = initializeObject(product, headers);
				updateProductData(productData, product, headers, context, true);
				stopWatch.stop();

				stopWatch.start("check for export");
				final boolean hasToExport = hasToExport(product, context, productData);
				stopWatch.stop();

				if (hasToExport) {
					stopWatch.start("collect other data for DTO");
					// Fills every header skipped by the first pass; the two xnor filters split the
					// headers so that each is extracted exactly once.
					updateProductData(productData, product, headers, context, false);
					stopWatch.stop();

					return Optional.of(productData);
				}
			} finally {
				// Detaching in finally removes the product from the model context whether the row
				// is exported, skipped or extraction throws.
				modelService.detach(product);

				if (Logger.getLogger(getClass()).isDebugEnabled()) {
					Logger.getLogger(getClass()).debug(stopWatch.prettyPrint());
				}
			}
		} catch (final ModelLoadingException e) {
			Logger.getLogger(getClass()).debug("Could not load product with PK " + productPK + ": " + e);
		}
		return Optional.empty();
	}

	public <E extends ExportCronJobModel> void storeAsExported(final List<T> products,
			final CronJobContext<E> context) {
		// Only DELTA stores hashes; for any other type the cron job is never read from the
		// context.
		final boolean needToStore = CSVExportType.DELTA.equals(context.getExportContext().getExportType());
		if (needToStore) {
			// All hash writes for the batch run inside one TransactionTemplate call, so a runtime
			// exception from a store rolls the whole batch back.
			final TransactionTemplate template = new TransactionTemplate(txManager);
			template.execute(new TransactionCallbackWithoutResult() {

				@Override
				protected void doInTransactionWithoutResult(final TransactionStatus status) {
					storeAsExportedDoneInTransction(products, context.getCronJob());
				}
			});
		}
	}

	protected <E extends ExportCronJobModel> void storeAsExportedDoneInTransction(final List<T> products,
			E cronJob) {
		// Reloads the cron job before hashes are written against it.
		modelService.refresh(cronJob);
		final StopWatch stopWatch = new StopWatch("store " + products.size() + " new hashs to its products");

		stopWatch.start();
		// Each row's identifier is used as the product primary key when its content hash is
		// stored.
		products.forEach(product -> store(product.getIdentifier(), cronJob, product.getContentHash()));
		stopWatch.stop();
		Logger.getLogger(getClass()).info(stopWatch.shortSummary());
	}

	protected abstract T initializeObject(ProductModel product, Header... headers);

	protected abstract void storeAttribute(T target, int index, final Header key, final String value);

	/**
	 * A product that no longer loads is logged and skipped, so the other rows in the batch still
	 * get their hashes; it is detached only if it was loaded.
	 */
	protected void store(final long productPK, final ExportCronJobModel cronJob, final String contentHash) {
		ProductModel product = null;
		try {
			product = modelService.get(PK.fromLong(productPK));
			productCronjobExportHashDao.storeHash(product, cronJob, contentHash);
		} catch (final ModelLoadingException e) {
			Logger.getLogger(getClass()).debug("Could not load product with PK " + productPK + ": " + e);
		} finally {
			if (product != null) {
				modelService.detach(product);
			}
		}
	}

	private void updateProductData(final T target, final ProductModel source, final Header[] headers,
			final ExportContext context, final boolean hashRelevant) {
		// The index passed on is the header's position in the array; for example, headers [A in
		// hash, B not] with hashRelevant true keep i=0 (xnor(true,true)) and drop i=1
		// (xnor(true,false)).
		IntStream.range(0, headers.length)
				.filter(i -> xnor(hashRelevant, isIncludedInHash(headers[i])))
				.forEach(i -> storeAttribute(target, i, headers[i],
						productDataExtractService.extractProductData(source, headers[i], context)));

	}

	private boolean isIncludedInHash(final Header header) {
		// A header counts toward the hash if any one of its field configs does; a header with no
		// configs is never hash-relevant.
		return header.getFieldConfigs().stream().anyMatch(FieldConfig::isIncludedInHash);
	}

	private boolean hasToExport(final ProductModel product, final ExportContext context, final T source) {
		// Non-DELTA exports always proceed; for DELTA the hash is enriched while only
		// hash-relevant columns are filled, and then compared.
		if (CSVExportType.DELTA == context.getExportType() && source instanceof DeltaAble) {
			deltaService.enrichWithHash(source);

			final boolean changed = deltaService.isHashChanged(product, context, source);
			if (!changed) {
				Logger.getLogger(getClass()).debug("Skip product for export: " + product.getPk());
			}
			return changed;
		}
		return true;
	}

	/**
	 * True when both flags are equal: true/true and false/false give true, and mixed values give
	 * false.
	 */
	private boolean xnor(final boolean valueX, final boolean valueY) {
		return !(valueX ^ valueY);
	}

}
