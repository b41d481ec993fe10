/*
 * Tests hash lookup in the DAO: no stored map, a hash stored for the context's cron job, and a map
 * holding only another job's hash.
 */
package io.lorraria.productdataexport.delta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ProductCronjobExportHashDaoTest {

	private ProductCronjobExportHashDao productCronjobExportHashDao;

	@Mock
	private ModelService modelService;
	@Mock
	private ProductModel product;
	@Mock
	private ExportCronJobModel cronJob1;
	@Mock
	private ExportCronJobModel cronJob2;
	@Mock
	private PK cronJobPk1;
	@Mock
	private PK cronJobPk2;

	@Before
	public void setUp() {
		// The DAO is built with a mocked model service; these tests only read, so nothing is
		// saved.
		this.productCronjobExportHashDao = new ProductCronjobExportHashDao(modelService);
		when(cronJob1.getPk()).thenReturn(cronJobPk1);
		// Primary keys are mocks with stubbed text, giving the two jobs distinct map keys 1234 and
		// 1235.
		when(cronJobPk1.toString()).thenReturn("1234");
		when(cronJob2.getPk()).thenReturn(cronJobPk2);
		when(cronJobPk2.toString()).thenReturn("1235");
	}

	@Test
	public void testNeverExportedProductDeliversNoHash() {
		// A null map from the product means it has never been exported.
		when(product.getExportHash()).thenReturn(null);

		final Optional<String> result = productCronjobExportHashDao.getHash(product, new ExportContext(cronJob1));

		assertTrue(result.isEmpty());
	}

	@Test
	public void testProductDeliversHashForKnownCronJob() {
		final String expectedHash = "someHash";
		final Map<String, String> map = new HashMap<>();
		// The map key comes from the stubbed primary key text of the first cron job.
		map.put(cronJob1.getPk().toString(), "someHash");
		when(product.getExportHash()).thenReturn(map);

		// Looking up with a context built from that same cron job must find the entry.
		final Optional<String> result = productCronjobExportHashDao.getHash(product, new ExportContext(cronJob1));

		assertTrue(result.isPresent());
		assertEquals("someHash", result.get());
	}

	@Test
	public void testProductDeliversNoHashForUnknownCronJob() {
		final Map<String, String> map = new HashMap<>();
		map.put(cronJob1.getPk().toString(), "someHash");
		when(product.getExportHash()).thenReturn(map);

		// The second job's key is absent, so lookup is empty even though the product has hashes.
		final Optional<String> result = productCronjobExportHashDao.getHash(product, new ExportContext(cronJob2));

		assertTrue(result.isEmpty());
	}
}
