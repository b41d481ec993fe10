package io.lorraria.productdataexport.formatting;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.model.ModelService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class DefaultFieldFormatterStrategyTest {

    private DefaultFieldFormatterStrategy strategy;

    @Mock
    private ModelService modelService;

    @Before
    public void setUp() {
        strategy = new DefaultFieldFormatterStrategy();
    }
    @Test
    @SuppressWarnings("squid:S1607")
    public void test(){
        // A null context is accepted here because format returns before touching the context when
        // the source is null.
        String nullText = strategy.format(null, null);
        Assert.assertEquals("", nullText);

        // A null context works here too, since the identity context cast, the empty validation and
        // formatInternal never dereference it; 10000L goes through String.valueOf to "10000".
        String longText = strategy.format(10000L, null);
        Assert.assertEquals("10000", longText);
    }

}
