/*
 * Unit tests ApiProductDataService with every collaborator mocked, so getData runs its load, fill,
 * delta-check and detach steps against stubbed results. The tests cover empty headers, FULL,
 * INCREMENTAL and DELTA exports with a changed hash, a DELTA export with an unchanged hash, and
 * hash storage. getData tests check that the product is detached exactly once whether or not a row
 * is returned. The storeAsExported tests rely on whether getCronJob is read to tell if the
 * transactional store ran.
 */
package io.lorraria.productdataexport.managing.product;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.api.ApiExportProduct;
import io.lorraria.productdataexport.api.ApiVersion;
import io.lorraria.productdataexport.api.RestApiService;
import io.lorraria.productdataexport.delta.DeltaService;
import io.lorraria.productdataexport.delta.ProductCronjobExportHashDao;
import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.managing.CronJobContext;
import io.lorraria.productdataexport.managing.ExportConfig;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.Header;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;
import org.springframework.transaction.PlatformTransactionManager;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ApiProductDataServiceTest {

	private ApiProductDataService apiProductDataService;

	@Mock
	private ModelService modelService;

	@Mock
	private ProductDataExtractService productDataExtractService;

	@Mock
	private ProductDataDao productDataDao;

	@Mock
	private DeltaService<ApiExportProduct> deltaService;

	@Mock
	private ProductCronjobExportHashDao productCronjobExportHashDao;

	@Mock
	private PlatformTransactionManager txManager;

	@Mock
	private RestApiService restApiService;

	@Mock
	private ExportContext exportContext;

	@Mock
	private ExportConfig exportConfig1;

	@Mock
	private ExportConfig exportConfig2;

	@Mock
	private ExportConfig exportConfig3;

	@Mock
	private ExportCronJobModel exportCronJobModel;

	@Mock
	private ProductModel productModel;

	@Mock
	private CronJobContext<ExportCronJobModel> cronJobContext;

	@Before
	public void setUp() {
		apiProductDataService = new ApiProductDataService(modelService, productDataExtractService, productDataDao,
				deltaService, productCronjobExportHashDao, txManager, restApiService);
	}

	@Test
	public void exportWithoutHeadersDeliversEmptyApiProductExport() {
		final long identifier = 1234L;
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);

		Mockito.when(modelService.get(any(PK.class))).thenReturn(productModel);
		Mockito.when(restApiService.initializeProduct(productModel)).thenReturn(apiExportProduct);

		final Optional<ApiExportProduct> result = apiProductDataService.getData(identifier, new Header[] {},
				exportContext);

		Assert.assertTrue(result.isPresent());
		final ApiExportProduct createdExportProduct = result.get();
		Assert.assertEquals(apiExportProduct, createdExportProduct);
		// With no headers neither fill pass extracts anything, so the row has zero entries.
		Assert.assertEquals(0, createdExportProduct.getEntryStream().count());
		Mockito.verify(modelService, times(1)).detach(productModel);
	}

	@Test
	public void extractFull() {
		getData(CSVExportType.FULL);
	}

	@Test
	public void extractIncremental() {
		getData(CSVExportType.INCREMENTAL);
	}

	@Test
	public void extractDeltaExportNecessary() {
		getData(CSVExportType.DELTA);
	}

	/**
	 * Shared body for the three export types; isHashChanged is stubbed to TRUE so that DELTA takes
	 * the export path just as FULL and INCREMENTAL do.
	 */
	private void getData(final CSVExportType type) {
		final long identifier = 1234L;
		final List<String> values = Arrays.asList("dummy1", "dummy2", "dummy3");
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);

		Mockito.when(modelService.get(any(PK.class))).thenReturn(productModel);
		Mockito.when(restApiService.initializeProduct(productModel)).thenReturn(apiExportProduct);
		Mockito.when(exportContext.getExportType()).thenReturn(type);
		Mockito.when(deltaService.isHashChanged(productModel, exportContext, apiExportProduct))
				.thenReturn(Boolean.TRUE);

		final Header header1 = new Header(exportConfig1, "name");
		final Header header2 = new Header(exportConfig2, "description");
		final Header header3 = new Header(exportConfig3, "other");

		// Each header gets its own stubbed value: "name" gives dummy1, "description" gives dummy2
		// and "other" gives dummy3.
		Mockito.when(productDataExtractService.extractProductData(productModel, header1, exportContext))
				.thenReturn(values.get(0));
		Mockito.when(productDataExtractService.extractProductData(productModel, header2, exportContext))
				.thenReturn(values.get(1));
		Mockito.when(productDataExtractService.extractProductData(productModel, header3, exportContext))
				.thenReturn(values.get(2));

		final Header[] headers = toArray(header1, header2, header3);

		final Optional<ApiExportProduct> result = apiProductDataService.getData(identifier, headers, exportContext);

		Assert.assertTrue(result.isPresent());
		final ApiExportProduct createdExportProduct = result.get();
		Assert.assertEquals(apiExportProduct, createdExportProduct);
		Assert.assertEquals(headers.length, createdExportProduct.getEntryStream().count());

		// Checks that entries come back in header order, each pairing a header name with its
		// stubbed value, for example name with dummy1.
		final List<Map.Entry<?, ?>> entries = createdExportProduct.getEntryStream().collect(Collectors.toList());
		IntStream.range(0, headers.length).forEach(counter -> {
			Assert.assertEquals(headers[counter].getHeaderName(), entries.get(counter).getKey());
			Assert.assertEquals(values.get(counter), entries.get(counter).getValue());
		});
		Mockito.verify(modelService, times(1)).detach(productModel);
	}

	@Test
	public void extractDeltaExportNotNecessary() {
		final long identifier = 1234L;
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);

		Mockito.when(modelService.get(any(PK.class))).thenReturn(productModel);
		Mockito.when(restApiService.initializeProduct(productModel)).thenReturn(apiExportProduct);
		Mockito.when(exportContext.getExportType()).thenReturn(CSVExportType.DELTA);
		Mockito.when(deltaService.isHashChanged(productModel, exportContext, apiExportProduct))
				.thenReturn(Boolean.FALSE);

		final Header header1 = new Header(exportConfig1, "name");
		final Header header2 = new Header(exportConfig2, "description");
		final Header header3 = new Header(exportConfig3, "other");

		final Header[] headers = toArray(header1, header2, header3);

		final Optional<ApiExportProduct> result = apiProductDataService.getData(identifier, headers, exportContext);

		Assert.assertTrue(result.isEmpty());
		Mockito.verify(modelService, times(1)).detach(productModel);
	}

	@Test
	public void storeAsExportedforExportTypeDelta() {
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);
		final List<ApiExportProduct> products = Arrays.asList(apiExportProduct);

		Mockito.when(cronJobContext.getExportContext()).thenReturn(exportContext);
		Mockito.when(exportContext.getExportType()).thenReturn(CSVExportType.DELTA);

		apiProductDataService.storeAsExported(products, cronJobContext);

		Mockito.verify(cronJobContext, times(1)).getCronJob();
	}

	@Test
	public void doesNotStoreAsExportedIfExportTypeNotDelta() {
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);
		final List<ApiExportProduct> products = Arrays.asList(apiExportProduct);

		Mockito.when(cronJobContext.getExportContext()).thenReturn(exportContext);
		Mockito.when(exportContext.getExportType()).thenReturn(CSVExportType.FULL);

		apiProductDataService.storeAsExported(products, cronJobContext);

		Mockito.verify(cronJobContext, never()).getCronJob();
	}

	@Test
	public void storeAsExportedDoneInTransction() {
		final ApiExportProduct apiExportProduct = new ApiExportProduct(ApiVersion.V0_2);
		apiExportProduct.setIdentifier(1234L);
		final List<ApiExportProduct> products = Arrays.asList(apiExportProduct);

		apiProductDataService.storeAsExportedDoneInTransction(products, exportCronJobModel);
	}

	@Test
	public void storeSuccessfully() {
		Mockito.when(modelService.get(any(PK.class))).thenReturn(productModel);

		String contentHash = "anyHash";
		apiProductDataService.store(1234L, exportCronJobModel, contentHash);

		Mockito.verify(productCronjobExportHashDao, times(1)).storeHash(productModel, exportCronJobModel,
				contentHash);
		Mockito.verify(modelService, times(1)).detach(productModel);
	}

	/**
	 * Varargs helper that returns its arguments as a Header array.
	 */
	private Header[] toArray(final Header... headers) {
		return headers;
	}
}
