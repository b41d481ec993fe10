/*
 * Unit tests for createChunkSender, using mocked services and an empty configuration so that the
 * pool and slice sizes fall back to their minimums. They check that an empty queue yields no
 * sender, and that a non-empty queue yields a ChunkApiSender whose context, size and name reflect
 * its inputs.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.api.ApiExportProduct;
import io.lorraria.productdataexport.api.ApiVersion;
import io.lorraria.productdataexport.api.RestApiService;
import io.lorraria.productdataexport.model.AccessTokenRestApiExportConnectionModel;
import io.lorraria.productdataexport.model.LorraRiaApiExportCronJobModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;

/**
 * Test {@link ApiProductExportService}
 *
 */
@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ApiProductExportServiceTest {

	private static final String CRONJOB_CODE = "cronjob";

	private ApiProductExportService exportService;
	/**
	 * A single PK gives one product, so the expected sender size is 1.
	 */
	private final long[] relevantPKs = { 1 };
	private List<ApiExportProduct> productsToSend;
	@Mock private ExportDataService<ApiExportProduct> exportDataService;
	@Mock private RestApiService restApiService;
	@Mock private CommonI18NService commonI18NService;
	@Mock private CatalogVersionService catalogVersionService;
	@Mock private ModelService modelService;
	@Mock private CronJobContext<LorraRiaApiExportCronJobModel> cronJobContext;
	@Mock private AccessTokenRestApiExportConnectionModel connection;
	@Mock private ProgressTracker tracker;
	@Mock private LorraRiaApiExportCronJobModel cronJob;
	@Mock private ConfigurationService configurationService;
	@Mock private ExportContext exportContext;

	@Before
	public void setUp() throws IOException {
		// One ApiExportProduct is built per PK, with the PK as its identifier.
		productsToSend = Arrays.stream(relevantPKs).mapToObj(this::toApiExportProduct).collect(Collectors.toList());
		Mockito.when(exportContext.getCronJobCode()).thenReturn(CRONJOB_CODE);
		Mockito.when(cronJobContext.getExportContext()).thenReturn(exportContext);
		Mockito.when(cronJobContext.getProgressTracker()).thenReturn(tracker);
		// An empty BaseConfiguration makes every getInt call return its default, so
		// getSaveBackChunkSize resolves to 100 without stubbing.
		Mockito.when(configurationService.getConfiguration()).thenReturn(new BaseConfiguration());
		exportService = new ApiProductExportService(exportDataService, restApiService, commonI18NService, catalogVersionService, modelService, configurationService);
	}

	@Test
	public void noProductsToSendDeliversNoCunkSender() {
		// An empty LinkedList must give Optional.empty and no progress total update.
		final Optional<Runnable> runnable = exportService.createChunkSender(cronJobContext, connection, 1234, new LinkedList<>());
		Assert.assertTrue(runnable.isEmpty());
	}

	@Test
	public void createChunkSenderSuccessfully() {
		// The list is copied into a fresh LinkedList, so the sender's queue is separate from
		// productsToSend, whose size stays available for the assertion.
		final Optional<Runnable> runnable = exportService.createChunkSender(cronJobContext, connection, 1234, new LinkedList<>(productsToSend));
		Assert.assertTrue(ApiProductExportService.ChunkApiSender.class.isAssignableFrom(runnable.get().getClass()));
		final ApiProductExportService.ChunkApiSender chunkApiSender = (ApiProductExportService.ChunkApiSender) runnable.get();
		Assert.assertEquals(cronJobContext, chunkApiSender.getContext());
		Assert.assertEquals(productsToSend.size(), chunkApiSender.getSize());
		// The name check holds because AbstractCronJobRunnable prefixes every task name with the
		// cron job code from the export context, giving a name like "cronjob::chunk[...]".
		Assert.assertTrue(chunkApiSender.getName().contains(CRONJOB_CODE));
	}

	/**
	 * Builds a product for API version V0_2 with the given PK as its identifier.
	 */
	private ApiExportProduct toApiExportProduct(final long identifier) {
		final ApiExportProduct product = new ApiExportProduct(ApiVersion.V0_2);
		product.setIdentifier(identifier);
		return product;
	}

}
