/*
 * When a new export cron job is created, finds the Job item whose code equals the bean name of the
 * injected export job performable and attaches it. It then sets the query count to zero. The
 * flexible search runs on every creation, so the matching Job must already exist for the link to
 * be made.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.cronjob.model.JobModel;
import de.hybris.platform.servicelayer.interceptor.InitDefaultsInterceptor;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import io.lorraria.productdataexport.managing.ExportJobPerformable;
import io.lorraria.productdataexport.model.ExportCronJobModel;

public class ExportCronjobInitDefaultsInterceptor<T extends ExportCronJobModel> implements InitDefaultsInterceptor<T> {
    /**
     * The ?code parameter is bound to the performable's bean name in onInitDefaults.
     */
    private static final String QUERY = "SELECT {pk} FROM {Job} WHERE {code} =?code";
    private final ExportJobPerformable<?> exportJobPerformable;
    private final FlexibleSearchService flexibleSearchService;

    public ExportCronjobInitDefaultsInterceptor(FlexibleSearchService flexibleSearchService, ExportJobPerformable<?> exportJobPerformable) {
        this.exportJobPerformable = exportJobPerformable;
        this.flexibleSearchService = flexibleSearchService;
    }

    @Override
    public void onInitDefaults(T model, InterceptorContext ctx) throws InterceptorException {
        FlexibleSearchQuery search = new FlexibleSearchQuery(QUERY);
        search.addQueryParameter("code", exportJobPerformable.getBeanName());
        // searchUnique expects a single matching job; the model's job is set only when a result
        // comes back.
        JobModel result = flexibleSearchService.searchUnique(search);
        if (result != null) {
            model.setJob(result);
        }

        // The query count is reset to zero whether or not a job was found.
        model.setQueryCount(0);
    }
}
