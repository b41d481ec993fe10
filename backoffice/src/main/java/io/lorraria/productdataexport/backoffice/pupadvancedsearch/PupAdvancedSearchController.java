/*
 * Receives an advanced search init context on the "initContext" socket, records it in the widget
 * model, and rebuilds the search for the context's type. The configuration comes from the context,
 * or is loaded by type code when absent. PupRESearchConditionHandler then adjusts editor
 * parameters on a copy of the search data before adjustWidgetModel applies it.
 */
package io.lorraria.productdataexport.backoffice.pupadvancedsearch;

import com.hybris.backoffice.widgets.advancedsearch.AdvancedSearchController;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;
import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;

import io.lorraria.productdataexport.backoffice.PupRESearchConditionHandler;

import org.zkoss.zk.ui.select.annotation.WireVariable;

public class PupAdvancedSearchController extends AdvancedSearchController {

    @WireVariable private transient PupRESearchConditionHandler pupSearchConditionHandler;

    private static final long serialVersionUID = 8214133307152827866L;

    @SocketEvent(socketId = "initContext")
    public void initializeWithContext(final AdvancedSearchInitContext initContext) {
        if (initContext == null) return;
        final AdvancedSearchData searchData = initContext.getAdvancedSearchData();
        // Stored before the searchData and dataType checks, so the context and flag are recorded
        // even when no search is rebuilt.
        setValue("initContext", initContext);
        setValue("InitializedFromInitCtx", Boolean.TRUE);
        if (searchData != null) {
            AdvancedSearch config = initContext.getAdvancedSearchConfig();
            if (null == config) {
                config = loadAdvancedConfiguration(searchData.getTypeCode());
            }
            final DataType dataType = loadDataTypeForCode(searchData.getTypeCode());
            // An unknown type code leaves the widget model unchanged.
            if (dataType != null) {
                setActionSlotTypeCode(dataType.getCode());
                // Simple search term and facets are cleared because the searched type may have
                // changed.
                resetSimpleSearchTerm();
                resetFacetsOnChangeType();
                // A copy, so the handler's changes do not alter the search data held by the stored
                // init context.
                final AdvancedSearchData copyOfSearchData = new AdvancedSearchData(searchData);
                pupSearchConditionHandler.fixEditorParameters(config, copyOfSearchData);
                adjustWidgetModel(config, copyOfSearchData, true, dataType);
            }
        }
    }
}
