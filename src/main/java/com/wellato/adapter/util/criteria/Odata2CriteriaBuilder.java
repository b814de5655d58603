/*
 * Parses an OData v2 query string into a Criteria and a BatchContext, and renders them back
 * through CriteriaToStringUtil. A builder is made either from a query (a string or the raw query
 * of a URI) or from ready objects. Built from a query, getCriteria and getBatchContext run parse
 * lazily whenever their field is still null. parse splits the query into parameters and passes
 * $filter and $orderby to the Olingo UriParser. The inner FilterExpressionVisitor turns the
 * resulting expression trees into filters and column orders, while $select, $expand and the batch
 * parameters are read by hand. Both fields are shared state that parse overwrites.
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
import com.wellato.adapter.criteria.filter.FilterOperation;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.olingo.odata2.api.edm.EdmException;
import org.apache.olingo.odata2.api.edm.EdmLiteral;
import org.apache.olingo.odata2.api.edm.EdmTyped;
import org.apache.olingo.odata2.api.exception.ODataApplicationException;
import org.apache.olingo.odata2.api.exception.ODataMessageException;
import org.apache.olingo.odata2.api.uri.UriParser;
import org.apache.olingo.odata2.api.uri.expression.BinaryExpression;
import org.apache.olingo.odata2.api.uri.expression.BinaryOperator;
import org.apache.olingo.odata2.api.uri.expression.ExpressionParserException;
import org.apache.olingo.odata2.api.uri.expression.ExpressionVisitor;
import org.apache.olingo.odata2.api.uri.expression.FilterExpression;
import org.apache.olingo.odata2.api.uri.expression.LiteralExpression;
import org.apache.olingo.odata2.api.uri.expression.MemberExpression;
import org.apache.olingo.odata2.api.uri.expression.MethodExpression;
import org.apache.olingo.odata2.api.uri.expression.MethodOperator;
import org.apache.olingo.odata2.api.uri.expression.OrderByExpression;
import org.apache.olingo.odata2.api.uri.expression.OrderExpression;
import org.apache.olingo.odata2.api.uri.expression.PropertyExpression;
import org.apache.olingo.odata2.api.uri.expression.SortOrder;
import org.apache.olingo.odata2.api.uri.expression.UnaryExpression;
import org.apache.olingo.odata2.api.uri.expression.UnaryOperator;

public class Odata2CriteriaBuilder implements CriteriaBuilder {
    private static final Logger LOGGER = Logger.getLogger(Odata2CriteriaBuilder.class);

    /**
     * Holds only the query part, in whatever encoding the caller gave; it is null when the builder
     * wraps ready objects.
     */
    private final String uri;
    private Criteria criteria = null;
    private BatchContext batchContext = null;

    public Odata2CriteriaBuilder(String unEncodeduri) {
        this.uri = unEncodeduri;
    }

    public Odata2CriteriaBuilder(URI uri) {
        // getRawQuery keeps the percent-encoding, so the query is stored still encoded; the
        // getters decode it only for their error messages.
        this.uri = uri.getRawQuery();
    }

    /**
     * No query is kept, so the getters return these objects as given.
     */
    public Odata2CriteriaBuilder(Criteria criteria, BatchContext batchContext) {
        this.criteria = criteria;
        this.batchContext = batchContext;
        this.uri = null;
    }

    @Override
    public Criteria getCriteria() throws DataAdapterException {
        // parse sets criteria only when the query has parameters. A query without any leaves it
        // null, so every call parses again and returns null.
        if (this.criteria == null) {
            try {
                parse();
            } catch (Exception e) {
                // The query is decoded only to make the message readable; decode declares
                // UnsupportedEncodingException, so the catch falls back to the raw text. Any parse
                // failure is kept as the cause, including number format, cast and unsupported
                // operator errors.
                try {
                    throw new DataAdapterException("Exception while parsing the URI or Invalid Expression Passed "
                            + URLDecoder.decode(uri, "UTF-8"), e);
                } catch (UnsupportedEncodingException e1) {
                    throw new DataAdapterException("Exception while parsing the URI or Invalid Expression Passed "
                            + uri, e);
                }
            }
        }
        return this.criteria;
    }

    @Override
    public BatchContext getBatchContext() throws DataAdapterException {
        // parse rebuilds both fields. Calling this after getCriteria on a query with no batch
        // parameters therefore parses again and replaces criteria with a newly built object.
        if (this.batchContext == null) {
            try {
                parse();
            } catch (Exception e) {
                try {
                    throw new DataAdapterException("Exception while parsing the URI "
                            + URLDecoder.decode(uri, "UTF-8"), e);
                } catch (UnsupportedEncodingException e1) {
                    throw new DataAdapterException("Exception while parsing the URI " + uri, e);
                }
            }

        }
        return this.batchContext;
    }

    private void parse() throws ExpressionParserException, ODataMessageException, ODataApplicationException,
            DataAdapterException, UnsupportedEncodingException {
        // A null or empty parameter map leaves both fields as they were, which the getters report
        // as null when nothing was set before.
        Map<String, String> paramsMap = URIQueryParamUtil.getQueryParams(uri);
        if (paramsMap == null || paramsMap.size() == 0) {
            LOGGER.I().infoLog(Logger.T, "The URI String {} does not conatin Query params. Returning null", uri);
        } else {
            String paramString;
            Criteria crit = new Criteria();
            if (paramsMap.get("$filter") != null) {
                paramString = paramsMap.get("$filter");
                // No entity data model or type is passed, so the visitor's property step may
                // receive no EdmTyped and then uses the property text as written.
                FilterExpression expression = UriParser.parseFilter(null, null, paramString);
                // The result must be an IFilter. A filter that is only a property or a literal
                // returns a String and is rejected below, and not is rejected by visitUnary.
                Object filter = expression.accept(new FilterExpressionVisitor());
                if (filter != null) {
                    if (filter instanceof IFilter)
                        crit.addFilter((IFilter) filter);
                    else {
                        throw new DataAdapterException(
                                "Criteria Expression Visitor Did not return Filter of type IFilter");
                    }
                }
            }
            if (paramsMap.get("$orderby") != null) {
                String orderByString = paramsMap.get("$orderby");
                OrderByExpression ordExpression = UriParser.parseOrderBy(null, null, orderByString);
                // The visitor turns each order into a ColumnOrder and returns their list, which is
                // then cast without a check.
                Object sortList = ordExpression.accept(new FilterExpressionVisitor());
                if (sortList != null) {
                    crit.setOrderByFields((List<ColumnOrder>) sortList);
                }
            }
            if (paramsMap.get("$select") != null) {
                String selectFields = paramsMap.get("$select");
                List<String> selectList = new ArrayList<String>();
                // A bare "*" selects all fields and is stored as an empty list; only the exact
                // text "*" counts. Any other value is split on commas and trimmed, so "id, name"
                // becomes [id, name].
                if ("*".equals(paramsMap.get("$select"))) {
                    crit.setSelectField(selectList);
                } else {
                    String[] selectFiledArr = selectFields.split(",");
                    for (int i = 0; i < selectFiledArr.length; i++)
                        selectList.add(selectFiledArr[i].trim());
                    crit.setSelectField(selectList);
                }
            }

            if (paramsMap.get("$expand") != null) {
                // The paths are added under the expand tree root that the new Criteria already
                // holds; populateExpandTree returns that same root.
                crit.setExpandTree(populateExpandTree(crit.getExpandTree(), paramsMap.get("$expand")));
            }

            // $batchsize always starts a new BufferBatchContext, while $batchid and
            // $batchTotalSize reuse the current context and create one only when there is none. A
            // non-numeric size throws NumberFormatException, which the getters report.
            if (paramsMap.get("$batchsize") != null) {
                batchContext = new BufferBatchContext();
                batchContext.setBatchSize(Long.valueOf(paramsMap.get("$batchsize")));
            }
            if (paramsMap.get("$batchid") != null) {
                if (batchContext == null) {
                    batchContext = new BufferBatchContext();
                }
                batchContext.setBatchPointer(paramsMap.get("$batchid"));
            }

            if (paramsMap.get("$batchTotalSize") != null) {
                if (batchContext == null) {
                    batchContext = new BufferBatchContext();
                }
                batchContext.setTotalSize(Long.valueOf(paramsMap.get("$batchTotalSize")));
            }

            // $top replaces any buffer context built above with a new PaginationBatchContext, so
            // "$batchsize=50&$top=10" keeps only a pagination context with size 10. $skip sets the
            // pointer on whichever context is current, so with buffer parameters and no $top it
            // overwrites the $batchid value.
            if (paramsMap.get("$top") != null) {
                batchContext = new PaginationBatchContext();
                batchContext.setBatchSize(Long.parseLong(paramsMap.get("$top")));
            }

            if (paramsMap.get("$skip") != null) {
                if (batchContext == null) {
                    batchContext = new PaginationBatchContext();
                }
                batchContext.setBatchPointer(paramsMap.get("$skip"));
            }

            // criteria is assigned last, so an exception above leaves it unchanged, though
            // batchContext may already have been replaced by then.
            this.criteria = crit;
        }

    }

    /**
     * Olingo visits children first and passes their results to the parent's visit method. Each
     * method therefore returns what its parent needs: text for properties and literals,
     * FilterOperation for methods, Filter or CompositeFilter for comparisons and and/or, and
     * ColumnOrder for orders.
     */
    private class FilterExpressionVisitor implements ExpressionVisitor {
        public Object visitBinary(final BinaryExpression binaryExpression,
                final BinaryOperator operator, final Object leftSide, final Object rightSide) {
            Object o;
            Filter.FilterType filterType = null;
            CompositeFilter.OPERATOR operatorType = null;
            // A comparison sets filterType and a logical operator sets operatorType; exactly one
            // of them is non-null after the switch, and it picks the branch below. Arithmetic and
            // other operators throw.
            switch (operator) {
                case EQ:
                    filterType = Filter.FilterType.EQ;
                    break;
                case NE:
                    filterType = Filter.FilterType.NE;
                    break;
                case GE:
                    filterType = Filter.FilterType.GE;
                    break;
                case GT:
                    filterType = Filter.FilterType.GT;
                    break;
                case LE:
                    filterType = Filter.FilterType.LE;
                    break;
                case LT:
                    filterType = Filter.FilterType.LT;
                    break;
                case OR:
                    operatorType = CompositeFilter.OPERATOR.OR;
                    break;
                case AND:
                    operatorType = CompositeFilter.OPERATOR.AND;
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported operator: " + operator.toUriLiteral());
            }
            IFilter returnFilter = null;

            // For a comparison, the left side's text is the key and the right side's text is the
            // value; "price gt 10" gives key price, value 10 and type GT. When the left side is a
            // method such as tolower(name), its FilterOperation is kept as well, and the key is
            // that object's toString.
            if (operatorType == null) {
                FilterOperation filterOperation = getMethodsFromLeftHand(leftSide);
                o = new Filter(leftSide.toString(), rightSide.toString(), filterType, filterOperation);
            } else {
                // and/or always produce a two-operand composite, so "a eq 1 and b eq 2 and c eq 3"
                // nests composites in the way the parser grouped them. An operand that is not a
                // filter, such as a bare property, fails the cast with ClassCastException.
                IFilter[] filterOperands = new IFilter[2];
                filterOperands[0] = (IFilter) leftSide;
                filterOperands[1] = (IFilter) rightSide;
                o = new CompositeFilter(operatorType, filterOperands);
            }
            return o;
        }

        public Object visitFilterExpression(final FilterExpression filterExpression,
                final String expressionString, final Object expression) {
            return expression;
        }

        public Object visitLiteral(final LiteralExpression literal, final EdmLiteral edmLiteral) {
            // The literal's text from the parser becomes the filter value used by visitBinary.
            return edmLiteral.getLiteral();
        }

        public Object visitMember(final MemberExpression memberExpression,
                final Object memberPath, final Object memberValue) {
            return null;
        }

        /**
         * The two-argument methods keep the text of both arguments; for startswith(name,'A') these
         * are the property text and the literal text. toupper and tolower take one argument and
         * store an empty second value. Any other method throws.
         */
        public Object visitMethod(final MethodExpression methodExpression,
                final MethodOperator filterOperator, final List<Object> filterExprValues) {
            FilterOperation operation;
            switch (filterOperator) {
                case STARTSWITH:
                    operation = new FilterOperation(filterExprValues.get(0).toString(),
                            filterExprValues.get(1).toString(),
                            FilterOperation.FilterOperatorType.STARTSWITH);
                    break;
                case ENDSWITH:
                    operation = new FilterOperation(filterExprValues.get(0).toString(),
                            filterExprValues.get(1).toString(),
                            FilterOperation.FilterOperatorType.ENDSWITH);
                    break;
                case TOUPPER:
                    operation = new FilterOperation(filterExprValues.get(0).toString(), "",
                            FilterOperation.FilterOperatorType.TOUPPER);
                    break;
                case TOLOWER:
                    operation = new FilterOperation(filterExprValues.get(0).toString(), "",
                            FilterOperation.FilterOperatorType.TOLOWER);
                    break;
                case SUBSTRINGOF:
                    operation = new FilterOperation(filterExprValues.get(0).toString(),
                            filterExprValues.get(1).toString(),
                            FilterOperation.FilterOperatorType.SUBSTRINGOF);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported operator: "
                            + filterOperator.toUriLiteral());
            }
            return operation;
        }

        public ColumnOrder visitOrder(final OrderExpression orderExpression,
                final Object expression,
                final SortOrder sortOrder) {
            // The flag is true only for asc, so desc gives a descending column.
            return new ColumnOrder(expression.toString(), SortOrder.asc == sortOrder);
        }

        public List<Object> visitOrderByExpression(
                final OrderByExpression orderByExpression,
                final String orderByString, final List<Object> orders) {
            return orders;
        }

        public Object visitProperty(final PropertyExpression propertyExpression,
                final String uriLiteral, final EdmTyped edmProperty) {
            // Uses the model's property name when the parser supplies one, otherwise the text from
            // the query. An EdmException becomes IllegalStateException, which the getters wrap
            // again.
            try {
                if (edmProperty != null)
                    return edmProperty.getName();
                else
                    return uriLiteral;
            } catch (EdmException e) {
                throw new IllegalStateException("Exception while visiting the property", e);
            }
        }

        public Object visitUnary(final UnaryExpression unaryExpression,
                final UnaryOperator operator, final Object operand) {
            // A minus gives the negative literal text. Filter has no place for not, so it is
            // rejected like an unsupported binary operator.
            if (operator == UnaryOperator.MINUS)
                return "-" + operand;
            throw new UnsupportedOperationException("Unsupported operator: " + operator.toUriLiteral());
        }

    }

    @Override
    public String getStringFromCriteria() throws DataAdapterException {
        // Renders what the getters give, so a builder made from a query parses it first.
        return CriteriaToStringUtil.criteriaToString(getCriteria(), getBatchContext());
    }

    /**
     * Each comma-separated path is added from parentNode downward, one child per slash-separated
     * name, and current goes back to parentNode before the next path; "A/B,C" adds A with child B
     * and then C under parentNode. Whether a repeated name reuses an existing child depends on
     * addChild. The return value is parentNode itself.
     */
    private TreeNode<String> populateExpandTree(TreeNode<String> parentNode,
            String oDataString) {
        TreeNode<String> root;
        TreeNode<String> current = parentNode;
        String[] strArray = oDataString.split(",");
        for (String tree : strArray) {
            root = current;
            for (String data : tree.split("/")) {
                current = current.addChild(data);
            }
            current = root;
        }

        return current;
    }

    /**
     * Returns the left side when a method produced a FilterOperation, and null for a plain
     * property.
     */
    private FilterOperation getMethodsFromLeftHand(Object leftSide) {
        FilterOperation filterOperation = null;
        if (leftSide instanceof FilterOperation)
            filterOperation = (FilterOperation) leftSide;
        return filterOperation;
    }
}
