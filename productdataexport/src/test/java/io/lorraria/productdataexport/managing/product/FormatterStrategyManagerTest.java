/*
 * Tests FormatterStrategyManager in strict mode with a single strategy registered under the bean
 * name "dummy". setUp attaches the mocked application context, stubs getBeansOfType, and then
 * calls afterPropertiesSet. The stub must come before that call because the map is filled only
 * once there. One test checks that a known bean name delegates context validation to its strategy,
 * and the other checks that an unknown name throws.
 */
package io.lorraria.productdataexport.managing.product;

import static org.mockito.Mockito.times;

import de.hybris.bootstrap.annotations.UnitTest;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.formatting.FieldFormatterStrategy;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;
import org.springframework.context.ApplicationContext;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class FormatterStrategyManagerTest {

	private FormatterStrategyManager formatterStrategyManager;

	@Mock
	private ApplicationContext applicationContext;

	@Mock
	private ExportContext exportContext;

	@Mock
	private CSVFieldConfigModel fieldConfig;

	@Mock
	private FieldFormatterStrategy fieldFormatterStrategy;

	@Before
	public void setUp() {
		final Map<String, FieldFormatterStrategy> strategies = new HashMap<>();
		strategies.put("dummy", fieldFormatterStrategy);

		// Strict mode is chosen so that a missing strategy throws rather than only logging a
		// warning.
		formatterStrategyManager = new FormatterStrategyManager(true);
		formatterStrategyManager.setApplicationContext(applicationContext);
		Mockito.when(applicationContext.getBeansOfType(FieldFormatterStrategy.class)).thenReturn(strategies);
		formatterStrategyManager.afterPropertiesSet();
	}

	@Test
	public void assertionSuccessful() {
		// "dummy" matches the registered bean name, so validation is handed to that strategy
		// exactly once.
		Mockito.when(fieldConfig.getFieldFormatterBean()).thenReturn("dummy");

		formatterStrategyManager.assertValidConfiguration(exportContext, fieldConfig);

		Mockito.verify(fieldFormatterStrategy, times(1)).assertValidContext(exportContext);
	}

	@Test(expected = ProductDataExportException.class)
	public void missingFieldFormatterBean() {
		// "invalid" is not in the map, and strict mode turns the missing strategy into a
		// ProductDataExportException.
		Mockito.when(fieldConfig.getFieldFormatterBean()).thenReturn("invalid");

		formatterStrategyManager.assertValidConfiguration(exportContext, fieldConfig);
	}
}
