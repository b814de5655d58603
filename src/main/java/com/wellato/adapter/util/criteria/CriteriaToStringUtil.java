/*
 * Renders a Criteria and a BatchContext as an OData-style query string;
 * Odata2CriteriaBuilder.getStringFromCriteria uses it to turn its parsed objects back into text.
 * criteriaToString asks the private build methods for the $select, $expand, $filter and $orderby
 * values in that order and leaves out each one that comes back blank. It then adds paging or
 * buffer parameters from the batch context and joins all parts with "&". The public get methods
 * expose single build methods for callers that need only one part. Every build method reads the
 * criteria without changing it and returns null when its list is empty.
 */
package com.wellato.adapter.util.criteria;

import com.wellato.adapter.criteria.BatchContext;
import com.wellato.adapter.criteria.BufferBatchContext;
import com.wellato.adapter.criteria.ColumnOrder;
import com.wellato.adapter.criteria.CompositeFilter;
import com.wellato.adapter.criteria.Criteria;
import com.wellato.adapter.criteria.Filter;
import com.wellato.adapter.criteria.IFilter;
import com.wellato.adapter.criteria.PaginationBatchContext;
import com.wellato.adapter.criteria.TreeNode;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.mobilefabric.temenos.Logger;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Class which provides functionality to form the String criteria from the criteria you provide
 *
 */
public final class CriteriaToStringUtil {
    private static final Logger LOGGER = Logger.getLogger(CriteriaToStringUtil.class);

    /**
     * Only static methods are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private CriteriaToStringUtil() {
    }

    /**
     * Helper To convert the Criteria Object to formatted String
     * 
     * @param criteria criteria object
     * @param batchContext batchContext object
     * @return formatted string
     * @throws DataAdapterException DataAdapterException
     */
    public static String criteriaToString(Criteria criteria, BatchContext batchContext) throws DataAdapterException {

        // Each part that is present is written as name=value followed by "&", and the last "&" is
        // removed at the end; for example, select fields a and b with a page size of 10 give
        // "$select=a,b&$top=10".
        StringBuilder builder = new StringBuilder();
        String queryParams;
        String param;
        long batchSize;
        String batchId;
        try {
            // With null criteria only the batch params are written.
            if (criteria != null) {
                // A null result, which comes from an empty list, fails isNotBlank, so the
                // parameter is left out and no empty "$select=" is written.
                queryParams = buildSelection(criteria);
                if (StringUtils.isNotBlank(queryParams)) {
                    param = "$select";
                    builder.append(param).append("=");
                    builder.append(queryParams);
                    builder.append("&");
                }

                queryParams = buildExpand(criteria);
                if (StringUtils.isNotBlank(queryParams)) {
                    param = "$expand";
                    builder.append(param).append("=");
                    builder.append(queryParams);
                    builder.append("&");
                }

                queryParams = buildFilters(criteria);
                if (StringUtils.isNotBlank(queryParams)) {
                    param = "$filter";
                    builder.append(param).append("=");
                    builder.append(queryParams);
                    builder.append("&");
                }

                queryParams = buildOrderBy(criteria);
                if (StringUtils.isNotBlank(queryParams)) {
                    param = "$orderby";
                    builder.append(param).append("=");
                    builder.append(queryParams);
                    builder.append("&");
                }
            }
            if (batchContext != null) {
                // A pagination context gives $top from the page size and $skip from the batch
                // pointer; a page size of 0 or a blank pointer leaves that parameter out.
                if (batchContext instanceof PaginationBatchContext) {
                    batchSize = ((PaginationBatchContext) batchContext).getPageSize();
                    if (batchSize != 0) {
                        param = "$top";
                        builder.append(param).append("=");
                        builder.append(batchSize);
                        builder.append("&");
                    }

                    batchId = batchContext.getBatchPointer();
                    if (StringUtils.isNotBlank(batchId)) {
                        param = "$skip";
                        builder.append(param).append("=");
                        builder.append(batchId);
                        builder.append("&");
                    }
                }
                // A buffer context writes $batchsize, $batchid and $batchTotalSize instead,
                // leaving out sizes of 0 and blank ids. A context that is neither of the two types
                // adds nothing.
                if (batchContext instanceof BufferBatchContext) {
                    // Buffer batch Size
                    long bufferSize = ((BufferBatchContext) batchContext).getBufferSize();
                    if (bufferSize != 0) {
                        param = "$batchsize";
                        builder.append(param).append("=");
                        builder.append(bufferSize);
                        builder.append("&");
                    }
                    // Buffer batch id
                    String bufferId = batchContext.getBatchPointer();
                    if (StringUtils.isNotBlank(bufferId)) {
                        param = "$batchid";
                        builder.append(param).append("=");
                        builder.append(bufferId);
                        builder.append("&");
                    }
                    // Buffer Total Size
                    long totalBufferSize = ((BufferBatchContext) batchContext).getTotalSize();
                    if (totalBufferSize != 0) {
                        param = "$batchTotalSize";
                        builder.append(param).append("=");
                        builder.append(totalBufferSize);
                        builder.append("&");
                    }
                }
            }
            // Only the single "&" left by the last part is removed. When nothing was written, the
            // result is an empty string, not null.
            int length = builder.length();
            if (length > 0 && builder.lastIndexOf("&") == length - 1) {
                builder.deleteCharAt(length - 1);
            }
        } catch (Exception emptyData) {
            LOGGER.E().errorLog(Logger.T, "Error Converting criteria object to string ", emptyData);
            throw new DataAdapterException("Error Converting criteria object to string ", emptyData);
        }

        return builder.toString();

    }

    /**
     * Helper method to get the filter part from the criteria object
     * 
     * @param criteria criteria
     * @return formatted string
     */
    public static String getFilterFromCriteria(Criteria criteria) {
        // The criteria must not be null, because buildFilters reads it directly; the result is
        // null when there are no filters. The other get methods below follow the same rule.
        return buildFilters(criteria);
    }

    /**
     * Helper method to get the select fields part from the criteria object
     * 
     * @param criteria criteria
     * @return formatted string
     */
    public static String getSelectionFromCriteria(Criteria criteria) {
        return buildSelection(criteria);
    }

    /**
     * Helper method to get the expand  part from the criteria object
     * 
     * @param criteria criteria
     * @return formatted string
     */
    public static String getExpandFromCriteria(Criteria criteria) {
        return buildExpand(criteria);
    }

    /**
     * Helper method to get the order by part from the criteria object
     * 
     * @param criteria criteria
     * @return formatted string
     */
    public static String getOrderFromCriteria(Criteria criteria) {
        return buildOrderBy(criteria);
    }

    /**
     * Turns the expand tree into comma-separated slash paths, one per leaf. The output always
     * starts with the "/" written for the root's children and ends with the "," of the last leaf,
     * so both are dropped. A root with children A (which has child B) and D gives "/A/B,D," and
     * then "A/B,D".
     */
    private static String buildExpand(Criteria criteria) {
        // A null or childless tree returns null, so $expand is left out; this check also
        // guarantees that the "/" removed below exists, at index 0.
        if (criteria.getExpandTree() == null ||
                CollectionUtils.isEmpty(criteria.getExpandTree().getChildren()))
            return null;
        StringBuilder builder = new StringBuilder();
        expandHierachy(builder, criteria.getExpandTree(), "");
        builder.deleteCharAt(builder.length() - 1);
        builder.deleteCharAt(builder.indexOf("/"));
        return builder.toString();
    }

    /**
     * Walks the tree depth first. parentPath holds the path from the root down to parentNode,
     * ending in "/", and later siblings are prefixed with it.
     */
    private static void expandHierachy(StringBuilder builder, TreeNode<String> parentNode, String parentPath) {
        List<TreeNode<String>> children = parentNode.getChildren();
        if (CollectionUtils.isNotEmpty(children)) {
            // A node with children writes "/" before them; a leaf closes its path with ",". Every
            // child after the first starts a new path, so it repeats the path of its parent:
            // A with children B and C gives "A/B,A/C".
            builder.append("/");
            String prefix = "";
            for (TreeNode<String> child : children) {
                builder.append(prefix).append(child.getData());
                expandHierachy(builder, child, parentPath + child.getData() + "/");
                // The first child continues the path the caller has already written, so only later
                // siblings need the full prefix: for A/B with children X and Y this gives
                // "A/B/X,A/B/Y".
                prefix = parentPath;
            }
        }
        else
            builder.append(",");
    }

    /**
     * Each top-level entry is rendered by buildFilter, so a composite keeps its own parentheses: a
     * filter "a eq 1" followed by an OR of two filters gives "a eq 1 and (b eq 2 or c eq 3)".
     */
    private static String buildFilters(Criteria criteria) {
        List<IFilter> filtersList = criteria.getFilters();
        if (CollectionUtils.isEmpty(filtersList)) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            buildFilter(builder, filtersList.get(0));
            for (int i = 1; i < filtersList.size(); i++) {
                // Top-level filters must all hold, so they are joined by "and".
                builder.append(" and ");
                buildFilter(builder, filtersList.get(i));
            }
            int length = builder.length();
            // A single filter that starts with "(" and ends with ")" loses both: "(a eq 1 and b eq
            // 2)" becomes "a eq 1 and b eq 2". With several filters those belong to different ones.
            if (filtersList.size() == 1 && length > 0 && builder.charAt(0) == '(' && builder.lastIndexOf(")") == length - 1) {
                builder.deleteCharAt(length - 1);
                builder.deleteCharAt(0);
            }
            return builder.toString();
        }
    }

    /**
     * Appends one filter, recursing into composites. A simple Filter becomes its key, its type
     * text in lower case and its value, separated by spaces; with the default enum text, key age,
     * type GT and value 30 give "age gt 30". A composite wraps its operands in parentheses, joined
     * by its operator, and nests as deep as they do: AND of x eq 1 and OR(y eq 2, z eq 3) gives
     * "(x eq 1 and (y eq 2 or z eq 3))".
     */
    private static void buildFilter(StringBuilder builder, IFilter aFilter) {
        String operator;
        if (aFilter instanceof Filter) {
            Filter simpleFilter = (Filter) aFilter;
            String filterType = simpleFilter.getFilterType().toString();
            builder.append(simpleFilter.getFilterKey());
            builder.append(" " + filterType.toLowerCase());
            builder.append(" ");
            builder.append(simpleFilter.getFilterValue());
        } else if (aFilter instanceof CompositeFilter) {
            CompositeFilter compositeFilter = (CompositeFilter) aFilter;
            IFilter[] innerFilters = compositeFilter.getFilters();
            // Any operator other than AND is written as "or".
            if (compositeFilter.getOperator() == CompositeFilter.OPERATOR.AND)
                operator = " and ";
            else
                operator = " or ";
            // A composite with no inner filters writes nothing, not even "()".
            if (innerFilters.length > 0) {
                builder.append("(");
                buildFilter(builder, innerFilters[0]);
                for (int i = 1; i < innerFilters.length; i++) {
                    builder.append(operator);
                    buildFilter(builder, innerFilters[i]);
                }
                builder.append(")");
            }
        }

    }

    /**
     * Joins the select fields with commas in list order, so [id, name] gives "id,name"; the comma
     * after the last field is removed after the loop.
     */
    private static String buildSelection(Criteria criteria) {
        List<String> selectList = criteria.getSelectFields();
        if (CollectionUtils.isEmpty(selectList)) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (String aColum : selectList) {
                builder.append(aColum);
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();

        }
    }

    /**
     * Each column is written by name, and " desc" is added only for a descending column; ascending
     * columns get no suffix. [name ascending, date descending] gives "name,date desc", with the
     * final comma cut off by substring.
     */
    private static String buildOrderBy(Criteria criteria) {
        List<ColumnOrder> sortList = criteria.getOrderByFields();
        if (CollectionUtils.isEmpty(sortList)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (ColumnOrder aColum : sortList) {
            builder.append(aColum.getColumnName());
            if (!aColum.isAscending()) {
                builder.append(" desc");
            }
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

}
