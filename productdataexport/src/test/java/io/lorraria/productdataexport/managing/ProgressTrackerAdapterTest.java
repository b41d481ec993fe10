/*
 * Verifies that raising the total midway never makes the reported percentage go back.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cronjob.jalo.CronJobProgressTracker;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ProgressTrackerAdapterTest {
	@Mock
	private CronJobProgressTracker cronJobProgressTracker;

	@Test
	public void progressWillNotBeReducedIfTotalIncreased() {
		ProgressTrackerAdapter adapter = new ProgressTrackerAdapter(this.cronJobProgressTracker);
		adapter.setTotalAmount(100);
		adapter.increaseProgress(10);
		int progress = adapter.increaseProgress(80);
		Assert.assertEquals(90, progress);
		Assert.assertEquals(90D, adapter.getProgressPercent().doubleValue(), 0D);

		// Doubling the total to 200 with 140 done means 70 percent, below the reported 90, so 90
		// is kept.
		adapter.increaseTotalAmount(100);
		progress = adapter.increaseProgress(50);
		Assert.assertEquals(140, progress);
		Assert.assertEquals(90D, adapter.getProgressPercent().doubleValue(), 0D);

		progress = adapter.increaseProgress(50);
		Assert.assertEquals(190, progress);
		// 190 of 200 is 95 percent, at least 0.1 above 90, so it is reported.
		Assert.assertEquals(95D, adapter.getProgressPercent().doubleValue(), 0D);

		progress = adapter.increaseProgress(10);
		Assert.assertEquals(200, progress);
		// 200 of 200 reaches 100 percent.
		Assert.assertEquals(100D, adapter.getProgressPercent().doubleValue(), 0D);
	}

}
