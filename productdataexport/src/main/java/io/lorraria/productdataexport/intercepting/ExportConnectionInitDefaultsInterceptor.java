/*
 * Fills each newly created CSV export connection with a host name and port fixed when the
 * interceptor is constructed, so new connections start with the same defaults until someone edits
 * them.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.InitDefaultsInterceptor;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;

import io.lorraria.productdataexport.model.CSVExportConnectionModel;

public class ExportConnectionInitDefaultsInterceptor<T extends CSVExportConnectionModel> implements InitDefaultsInterceptor<T> {

    private final String hostName;
    private final int port;

    public ExportConnectionInitDefaultsInterceptor(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    /**
     * Overwrites whatever the model holds at creation with the constructor values, stored
     * unchanged.
     */
    @Override
    public void onInitDefaults(T model, InterceptorContext ctx) throws InterceptorException {
        model.setHostName(hostName);
        model.setPort(port);
    }
}
