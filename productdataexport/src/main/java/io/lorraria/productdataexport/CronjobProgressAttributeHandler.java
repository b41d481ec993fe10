/*
 * Supplies a read-only dynamic attribute for a cron job: the progress of its active history entry,
 * formatted as a percentage string. Any attempt to write the attribute is rejected.
 */
package io.lorraria.productdataexport;

import de.hybris.platform.cronjob.model.CronJobHistoryModel;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CronjobProgressAttributeHandler implements DynamicAttributeHandler<String, CronJobModel> {

    private static final String PATTERN = "##0.00 '%'";

    @Override
    public String get(final CronJobModel cronJobModel) {
        final CronJobHistoryModel currentHistory = cronJobModel.getActiveCronJobHistory();
        if (currentHistory != null) {
            final Double progress = currentHistory.getProgress();
            if (progress != null) {
                // The quoted percent sign is a literal, so the value is not multiplied by 100;
                // German symbols give a comma separator, so a progress of 42.5 becomes "42,50 %".
                return new DecimalFormat(PATTERN, DecimalFormatSymbols.getInstance(Locale.GERMANY)).format(progress.doubleValue());
            }
        }

        // Null when no history is active or no progress is recorded.
        return null;
    }


    @Override
    public void set(final CronJobModel cronJobModel, final String value) {
        throw new IllegalStateException("Setter not allowed.");
    }
}
