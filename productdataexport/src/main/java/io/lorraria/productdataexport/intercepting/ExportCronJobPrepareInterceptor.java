/*
 * Before an export cron job is saved, fills in a missing session currency from the default
 * currency of the job's catalog version. Nothing happens unless a catalog version is set and no
 * session currency has been chosen yet.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;

import io.lorraria.productdataexport.model.ExportCronJobModel;

public class ExportCronJobPrepareInterceptor implements PrepareInterceptor<ExportCronJobModel> {

    @Override
    public void onPrepare(ExportCronJobModel cronJob, InterceptorContext ctx) throws InterceptorException {

        final CatalogVersionModel catalogVersion = cronJob.getCatalogVersion();
        // A session currency that is already set is kept, and a job without a catalog version is
        // left as it is.
        if (catalogVersion != null && cronJob.getSessionCurrency() == null) {
            final CurrencyModel currency = catalogVersion.getDefaultCurrency();
            // If the catalog version has no default currency, the session currency stays null.
            if (currency != null) {
                cronJob.setSessionCurrency(currency);
            }
        }
    }
}
