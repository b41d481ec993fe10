/*
 * Shared validation for export cron jobs; callers pass the ValidateInterceptor that is reported as
 * the source of any exception. onValidate first requires catalog version, session currency, export
 * config and export connection, then checks every field configuration against an export context
 * built from the job, then for DELTA exports demands a field included in the hash, and finally
 * requires the connection protocol to be in the injected supported set. The first failing check
 * throws and stops the rest, and each failure names the offending model and attribute.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.ProductDataExportMissingAttributeException;
import io.lorraria.productdataexport.enums.CSVExportProtocol;
import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.managing.ExportContextFactory;
import io.lorraria.productdataexport.managing.product.FormatterStrategyManager;
import io.lorraria.productdataexport.model.CSVExportConnectionModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.Set;

/**
 * Checks {@code ExportCronJob#exportType} and {@code ExportCronJob#exportConfig} (more exactly
 * its each {@code CSVFieldConfig#fieldFormatterStrategy} & the related {@code AbstractFieldFormatter#assertValidTypedContext(ExportContext)}
 * and {@code CSVFieldConfig#includedInHash} configurations.
 */
public class BaseExportCronJobValidateInterceptor {

    private final FormatterStrategyManager formatterStrategyManager;

    private final ExportContextFactory exportContextFactory;

    /**
     * Protocols a job's export connection may use; any protocol absent from this set fails
     * validation.
     */
    private final Set<CSVExportProtocol> supportedExportConnectionsProtocols;

    public BaseExportCronJobValidateInterceptor(FormatterStrategyManager formatterStrategyManager,
                                                ExportContextFactory exportContextFactory,
                                                Set<CSVExportProtocol> supportedExportConnectionsProtocols) {
        this.formatterStrategyManager = formatterStrategyManager;
        this.exportContextFactory = exportContextFactory;
        this.supportedExportConnectionsProtocols = supportedExportConnectionsProtocols;
    }

    protected void onValidate(ExportCronJobModel cronJob, InterceptorContext context, ValidateInterceptor<?> interceptor)
            throws InterceptorException {

        // These null checks have to come first, because the later steps dereference the export
        // config and export connection without checking them.
        if (cronJob.getCatalogVersion() == null) {
            throw new ProductDataExportMissingAttributeInterceptorException("No catalog version provided.",
                    cronJob, "catalogVersion", interceptor);
        }
        if (cronJob.getSessionCurrency() == null) {
            throw new ProductDataExportMissingAttributeInterceptorException("Currency expected.", cronJob,
                    "sessionCurrency", interceptor);
        }
        if (cronJob.getExportConfig() == null) {
            throw new ProductDataExportMissingAttributeInterceptorException("No export configuration provided.",
                    cronJob, "exportConfig", interceptor);
        }
        if (cronJob.getExportConnection() == null) {
            throw new ProductDataExportMissingAttributeInterceptorException("No export connection provided.",
                    cronJob, "exportConnection", interceptor);
        }

        // Field configurations are checked before export type and connection, so with several
        // problems only the formatter error is reported.
        assertFullfilledRequirements(cronJob, interceptor);
        assertFullfilledExportTypeRequirements(cronJob, interceptor);
        // The connection is known to be non-null here from the earlier check; its protocol is
        // passed separately to the supported-protocol test.
        assertSupportedExportConnection(cronJob.getExportConnection(), cronJob.getExportConnection().getProtocol(), interceptor);
    }

    protected void assertFullfilledRequirements(ExportCronJobModel cronJob, ValidateInterceptor<?> interceptor) throws InterceptorException {
        try {
            // A new context is created from the job for each field configuration, and the first
            // configuration that fails ends the loop through the thrown exception.
            cronJob.getExportConfig().getFieldConfigs().forEach(
                    config -> formatterStrategyManager.assertValidConfiguration(exportContextFactory.createContext(cronJob), config)
            );
        } catch (ProductDataExportMissingAttributeException e) {
            // Missing-attribute failures keep their attribute codes, so the interceptor exception
            // points at the attributes a formatter needs, such as catalogVersion.
            throw new ProductDataExportMissingAttributeInterceptorException(e.getMessage(), cronJob, e.getAttributeCodes(), e, interceptor);
        } catch (ProductDataExportException e) {
            // Any other formatter failure is reported as a misconfiguration of the job's
            // exportConfig attribute.
            throw new ProductDataExportMisconfiguredAttributeInterceptorException(e.getMessage(), cronJob, "exportConfig",
                    e, interceptor);
        }
    }

    protected void assertSupportedExportConnection(CSVExportConnectionModel csvExportConnection, CSVExportProtocol protocol, ValidateInterceptor<?> interceptor)
            throws InterceptorException {

        // The message lists the allowed protocols through the set's toString, and the error is
        // attached to the connection model rather than the job.
        if (!supportedExportConnectionsProtocols.contains(protocol)) {
            throw new ProductDataExportMisconfiguredAttributeInterceptorException(
                    "Connection not supported. allowed: " + supportedExportConnectionsProtocols.toString(),
                    csvExportConnection, "protocol", interceptor);
        }
    }

    private void assertFullfilledExportTypeRequirements(ExportCronJobModel cronJob, ValidateInterceptor<?> interceptor) throws ProductDataExportMisconfiguredAttributeInterceptorException {
        // Only DELTA exports need hashes; other export types, and a null type, skip this check
        // because the constant is the receiver of equals.
        if (CSVExportType.DELTA.equals(cronJob.getExportType())) {
            // noneMatch is also true for an empty field configuration list, so a DELTA job with no
            // fields is rejected as well.
            boolean noFieldHashRelated = cronJob.getExportConfig().getFieldConfigs()
                    .stream()
                    .noneMatch(CSVFieldConfigModel::isIncludedInHash);

            if (noFieldHashRelated) {
                throw new ProductDataExportMisconfiguredAttributeInterceptorException(
                        "Export configuration has to contain at least one field configuration which is used to generate" +
                                " hashes, in order to determine deltas.",
                        cronJob.getExportConfig(), "exportConfig", interceptor);
            }
        }
    }
}
