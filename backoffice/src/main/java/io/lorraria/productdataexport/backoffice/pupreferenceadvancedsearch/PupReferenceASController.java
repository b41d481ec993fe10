package io.lorraria.productdataexport.backoffice.pupreferenceadvancedsearch;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.backoffice.widgets.advancedsearch.util.AdvancedSearchDataUtil;
import com.hybris.backoffice.widgets.referencesearch.ReferenceAdvancedSearchController;
import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.FieldType;
import com.hybris.cockpitng.data.TypeAwareSelectionContext;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import de.hybris.platform.core.model.type.ComposedTypeModel;

import io.lorraria.productdataexport.backoffice.PupRESearchConditionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class PupReferenceASController extends ReferenceAdvancedSearchController{

    /** The Constant SOCKET_INPUT_NEW_SEARCH_CTX. */
    protected static final String SOCKET_INPUT_NEW_SEARCH_CTX = "pupReferenceSearchCtx";

    /** The Constant SOCKET_OUTPUT_NEW_SEARCH_INIT_CTX. */
    protected static final String SOCKET_OUTPUT_NEW_SEARCH_INIT_CTX = "pupAdvancedSearchInitCtx";

    /**
     * The Constant SUB_CONDITION_OPERATOR. Used to combine the {@link SearchConditionData} built for a type and its
     * sub types.
     */
    protected static final ValueComparisonOperator SUB_CONDITION_OPERATOR = ValueComparisonOperator.OR;

    private static final long serialVersionUID = 3873683429046633458L;
    @WireVariable
    private transient AdvancedSearchDataUtil advancedSearchDataUtil;
    @WireVariable
    private transient PupRESearchConditionHandler pupSearchConditionHandler;

    /**
     * Called by the socket input event framework after a search context has been received. This method updates the
     * advanced search and collection browser widgets and, if the context has a type code, sends an advanced search
     * init context.
     *
     * @param ctx
     *            Type aware selection context containing the base type for the advanced search as well as the values
     *            provided by the editor framework.
     */
    @SocketEvent(socketId = SOCKET_INPUT_NEW_SEARCH_CTX)
    public void onLorrariaReferenceSearchCtx(final TypeAwareSelectionContext<?> ctx)
    {
        LoggerFactory.getLogger(getClass()).debug("Enter onLorrariaReferenceSearchCtx");
        if (ctx != null)
        {
            setValue("context", ctx);
            setValue("multiSelect", ctx.isMultiSelect());
            // The widgets are updated before the init context goes out. An init context is sent
            // only when the context has a type code.
            updateAdvancedSearchWidget(ctx);
            updateCollectionBrowserWidget(ctx);
            if (StringUtils.isNotBlank(ctx.getTypeCode()))
            {
                sendOutput(SOCKET_OUTPUT_NEW_SEARCH_INIT_CTX, createAdvancedSearchInitCtx(ctx));
            }
        }
    }

    @Override
    protected AdvancedSearchInitContext createAdvancedSearchInitCtx(final TypeAwareSelectionContext ctx) {
        AdvancedSearchInitContext initCtx = super.createAdvancedSearchInitCtx(ctx);
        // Runs after super has built the conditions. Each field whose conditions form a
        // type-and-subtypes OR list gets filterBySubType back, so its editor keeps the narrowed
        // choices.
        pupSearchConditionHandler.fixEditorParameters(initCtx);
        return initCtx;
    }

    /**
     * Builds the {@link AdvancedSearchData} for the search. It creates the {@link SearchConditionData}
     * from the given search conditions.
     * Note: Keys ending with '_filterBySubType' produce an OR-combined condition list matching the given composed
     * type and all its sub types.
     *
     * @param typeCode
     *            The type code to identify the {@link DataType}.
     * @param searchConditions
     *            The search conditions.
     * @param advancedSearch
     *            Configuration for the advanced search.
     * @param contextMap
     *            The context map used to resolve condition values
     * @return The advanced search data.
     */
    protected AdvancedSearchData buildAdvancedSearchData(final String typeCode, final Map<String, Object> searchConditions,
                                                         final AdvancedSearch advancedSearch, final Map<String, Object> contextMap) {
        final DataType dataType = loadDataTypeForCode(typeCode);
        final AdvancedSearchData advancedSearchData = advancedSearchDataUtil
                .buildAdvancedSearchData(advancedSearch, dataType); //basic search data for the dataType
        advancedSearchData.setTypeCode(typeCode);

        // Same text as the handler's group operator key. The entry only sets the operator and
        // never becomes a condition.
        final Predicate<String> notGroupOperator = key -> !"referenceSearchConditionGroupOperator".equals(key);
        // Matches keys such as "productType_filterBySubType", ignoring case. The part before the
        // last '_' is the field.
        final Predicate<String> isSubTypeOperator = key -> StringUtils.substringAfterLast(key, "_").equalsIgnoreCase("filterBySubType");
        final Predicate<String> notSubTypeOperator = isSubTypeOperator.negate();

        final Function<String, List<SearchConditionData>> buildSubSearchConditions = handleSubTypeOperator(searchConditions, contextMap,
                advancedSearch);

        // Each subtype key gets a separate OR list, so one condition per allowed type lets any of
        // them match. A value that is not a composed type still adds an empty list.
        searchConditions.keySet().stream().filter(notGroupOperator).filter(isSubTypeOperator).map(buildSubSearchConditions)
                .forEach(subtypeConditions -> advancedSearchData.addConditionList(SUB_CONDITION_OPERATOR, subtypeConditions));

        // All remaining keys form a single list. Each key's operator comes from its suffix, and
        // the list is joined by the group operator, AND by default.
        final List<SearchConditionData> narrowingConditions = searchConditions.keySet().stream().filter(notGroupOperator)
                .filter(notSubTypeOperator).map(key -> {
                    final ValueComparisonOperator conditionOperator = pupSearchConditionHandler.getConditionOperator(key);
                    final Object value = pupSearchConditionHandler.getValue(searchConditions, contextMap, key); // could be ComposedTypeModel

                    final FieldType fieldType = createFieldType(key, conditionOperator.getOperatorCode(), advancedSearch);
                    return new SearchConditionData(fieldType, value, conditionOperator);
                }).collect(Collectors.toList());
        advancedSearchData.addConditionList(pupSearchConditionHandler.getSearchOperator(searchConditions), narrowingConditions);

        return advancedSearchData;
    }

    private Function<String, List<SearchConditionData>> handleSubTypeOperator( final Map<String, Object> searchConditions,
                                                                              final Map<String, Object> contextMap, final AdvancedSearch advancedSearch) {

        return key -> {

            final ValueComparisonOperator typeOperator = ValueComparisonOperator.EQUALS;
            // Example: "productType_filterBySubType" gives the field "productType".
            final String qualifier = StringUtils.substringBeforeLast(key, "_");
            final Object composedObject = pupSearchConditionHandler.getValue(searchConditions, contextMap, key); // could be ComposedTypeModel
            // One FieldType instance is shared by every condition of this list. The handler's
            // identity check on fields depends on it.
            final FieldType fieldType = createFieldType(qualifier, typeOperator.getOperatorCode(), advancedSearch);

            final List<SearchConditionData> subtypeConditions = new ArrayList<>();

            if (composedObject instanceof ComposedTypeModel) {
                final ComposedTypeModel composedType = (ComposedTypeModel) composedObject;
                // Sets the editor parameter so the field's reference editor offers only this type
                // and its subtypes.
                pupSearchConditionHandler.setFieldParameter(qualifier, "filterBySubType", composedType.getCode(), advancedSearch);
                // The type itself must be the first condition. The handler reads the first
                // condition as the filter type.
                subtypeConditions.add(new SearchConditionData(fieldType, composedType, typeOperator));

                //Create an extra SearchConditionData for each subtype of composedType
                for (final ComposedTypeModel subType : composedType.getAllSubTypes()) {
                    subtypeConditions.add(new SearchConditionData(fieldType, subType, typeOperator));
                }
            }
            return subtypeConditions;
        };
    }

}
