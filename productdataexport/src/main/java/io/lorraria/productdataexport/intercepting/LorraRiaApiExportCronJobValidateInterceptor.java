/*
 * Checks the chunk size of a LorraRia API export cron job after the shared checks of the base
 * class have run. Negative sizes are always rejected. An incremental export must have a chunk size
 * of exactly zero, while every other export type needs a size from 1 to 10,000. Each failure
 * throws ProductDataExportMisconfiguredAttributeInterceptorException naming the chunkSize
 * attribute, so callers can point at the bad field.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import io.lorraria.productdataexport.enums.CSVExportProtocol;
import io.lorraria.productdataexport.managing.ExportContextFactory;
import io.lorraria.productdataexport.managing.product.FormatterStrategyManager;
import io.lorraria.productdataexport.model.LorraRiaApiExportCronJobModel;

import java.util.Set;

public class LorraRiaApiExportCronJobValidateInterceptor extends BaseExportCronJobValidateInterceptor implements ValidateInterceptor<LorraRiaApiExportCronJobModel> {

    /**
     * Upper bound for non-incremental exports: 10,000 passes, 10,001 fails.
     */
    private static final int MAX_CHUNKSIZE = 10_000;

    public LorraRiaApiExportCronJobValidateInterceptor(final FormatterStrategyManager formatterStrategyManager, final ExportContextFactory exportContextFactory, final Set<CSVExportProtocol> supportedExportConnectionsProtocols) {
        super(formatterStrategyManager, exportContextFactory, supportedExportConnectionsProtocols);
    }

    @Override
    public void onValidate(final LorraRiaApiExportCronJobModel model, final InterceptorContext context) throws InterceptorException {
        // The base checks run first, so their errors are reported before any chunk size error.
        super.onValidate(model, context, this);
        final Integer chunkSize = model.getChunkSize();
        // This negative check runs before the switch, so each branch only has to reject values
        // above zero. For an incremental job, -1 fails here, 5 fails in the incremental branch,
        // and 0 passes.
        assertPositiveChunkSize(model, chunkSize);
        switch (model.getExportType())
        {
            case INCREMENTAL:
                assertChunkSizeNotBiggerThanZeroForIncremental(model, chunkSize);
                break;

            default:
                // Zero is valid only for incremental exports; here it is rejected with a message
                // that also states the maximum.
                if (chunkSize == 0) {
                    throw new ProductDataExportMisconfiguredAttributeInterceptorException("Chunk size must be bigger than 0. Max. "+MAX_CHUNKSIZE+" is allowed.", model, "chunkSize", this);
                }
                assertChunkSizeNotBiggerThanAllowedMax(model, chunkSize);
        }
    }

    /**
     * Rejects sizes above MAX_CHUNKSIZE for non-incremental exports; by this point zero and
     * negatives have already been rejected.
     */
    private void assertChunkSizeNotBiggerThanAllowedMax(final LorraRiaApiExportCronJobModel model, final Integer chunkSize) throws ProductDataExportMisconfiguredAttributeInterceptorException {
        if (chunkSize > MAX_CHUNKSIZE) {
            throw new ProductDataExportMisconfiguredAttributeInterceptorException("Values bigger than "+MAX_CHUNKSIZE+" are not allowed.", model, "chunkSize", this);
        }
    }

    /**
     * Because negatives were rejected earlier, this check leaves zero as the only valid
     * incremental chunk size.
     */
    private void assertChunkSizeNotBiggerThanZeroForIncremental(final LorraRiaApiExportCronJobModel model, final Integer chunkSize) throws ProductDataExportMisconfiguredAttributeInterceptorException {
        if (chunkSize > 0) {
            throw new ProductDataExportMisconfiguredAttributeInterceptorException("Chunk size must not be bigger than 0, if export type incremental is chosen.", model, "chunkSize", this);
        }
    }

    /**
     * Zero passes this check; only values below zero throw.
     */
    private void assertPositiveChunkSize(final LorraRiaApiExportCronJobModel model, final Integer chunkSize) throws ProductDataExportMisconfiguredAttributeInterceptorException {
        if (chunkSize < 0) {
            throw new ProductDataExportMisconfiguredAttributeInterceptorException("Only positive values allowed.", model, "chunkSize", this);
        }
    }
}
