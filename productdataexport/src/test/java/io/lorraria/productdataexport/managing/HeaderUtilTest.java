/*
 * Checks that HeaderUtil groups field configs by header name and orders the headers
 * alphabetically, using five configs spread over three names.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.bootstrap.annotations.UnitTest;

import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class HeaderUtilTest {
	private CSVFieldConfigModel createFieldConfig(String code, String header) {
		CSVFieldConfigModel ret = new CSVFieldConfigModel();
		ret.setCode(code);
		ret.setFieldHeader(header);
		return ret;
	}

	private Set<CSVFieldConfigModel> createFielConfigs() {
		// A HashSet keeps no order, so the expected sorted names can only come from HeaderUtil's
		// own sorting.
		Set<CSVFieldConfigModel> ret = new HashSet<>();
		ret.add(createFieldConfig("a", "name"));
		ret.add(createFieldConfig("aa", "name"));
		ret.add(createFieldConfig("b", "description"));
		ret.add(createFieldConfig("c", "size"));
		ret.add(createFieldConfig("another-c", "size"));
		return ret;
	}

	private CSVExportConfigModel createExportConfig() {
		CSVExportConfigModel config = new CSVExportConfigModel();
		config.setFieldConfigs(createFielConfigs());
		return config;
	}

	@Test
	public void testBuildHeaders() {
		Header[] headers = HeaderUtil.buildHeaders(createExportConfig());
		// Two configs share name and two share size, so five configs collapse into three headers:
		// description, name and size.
		Assert.assertEquals("array length", 3, headers.length);
		Header nameHeader = Stream.of(headers).filter(entry -> "name".equals(entry.getHeaderName())).findFirst().get();
		// The configs with codes a and aa must both land in the one name header.
		Assert.assertEquals("name header entries", 2, nameHeader.getFieldConfigs().size());
		Assert.assertArrayEquals("header names", new String[] { "description", "name", "size" },
				HeaderUtil.buildHeaderNames(headers));

	}
}
