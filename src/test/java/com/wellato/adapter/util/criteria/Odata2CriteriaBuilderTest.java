/*
 * Exercises OData v2 query handling in both directions. Odata2CriteriaBuilder parses a query
 * string or URI into a Criteria plus a BatchContext, and CriteriaToStringUtil renders them back to
 * a query; getStringFromCriteria reaches the same rendering. The tests pin down the filter tree's
 * shape and operators, method filters, select, expand and orderby, pagination versus buffer batch
 * parameters, the fixed order of rendered parameters, and which input throws DataAdapterException.
 */
package com.wellato.adapter.util.criteria;

import static org.junit.jupiter.api.Assertions.*;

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

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Odata2CriteriaBuilderTest {

    /**
     * Requires exactly one top-level filter, so a joined expression must parse to a single
     * CompositeFilter rather than sibling filters.
     */
    private static IFilter onlyFilter(String query) throws DataAdapterException {
        List<IFilter> filters = new Odata2CriteriaBuilder(query).getCriteria().getFilters();
        assertEquals(1, filters.size());
        return filters.get(0);
    }

    /**
     * assertInstanceOf both checks and casts, so a CompositeFilter arriving where a leaf is
     * expected fails here before any field is compared.
     */
    private static void assertFilter(IFilter actual, String key, Filter.FilterType type, String value) {
        Filter filter = assertInstanceOf(Filter.class, actual);
        assertEquals(key, filter.getFilterKey());
        assertEquals(type, filter.getFilterType());
        assertEquals(value, filter.getFilterValue());
    }

    @Test
    void parsesQueryToCriteriaAndBatchContext() throws DataAdapterException {
        // The $select value "a, b" has a space after the comma, and the assertion on the selected
        // fields requires it to come back trimmed to "b".
        Odata2CriteriaBuilder builder = new Odata2CriteriaBuilder(
                "$filter=Name eq 'Ann' and Age gt 30&$orderby=Name desc,Age asc&$select=a, b&$expand=A/B,C"
                        + "&$top=10&$skip=20");
        Criteria criteria = builder.getCriteria();

        // "Name eq 'Ann' and Age gt 30" becomes one AND node with two leaves; the quotes around
        // 'Ann' are stripped and 30 stays the text "30".
        CompositeFilter and = assertInstanceOf(CompositeFilter.class, criteria.getFilters().get(0));
        assertEquals(CompositeFilter.OPERATOR.AND, and.getOperator());
        assertFilter(and.getFilters()[0], "Name", Filter.FilterType.EQ, "Ann");
        assertFilter(and.getFilters()[1], "Age", Filter.FilterType.GT, "30");
        List<ColumnOrder> order = criteria.getOrderByFields();
        assertEquals(List.of("Name", "Age"), List.of(order.get(0).getColumnName(), order.get(1).getColumnName()));
        assertFalse(order.get(0).isAscending());
        assertTrue(order.get(1).isAscending());
        assertEquals(List.of("a", "b"), criteria.getSelectFields());
        // In "A/B,C" a slash nests B under A, and a comma makes C a sibling of A under the root.
        List<TreeNode<String>> expanded = criteria.getExpandTree().getChildren();
        assertEquals("A", expanded.get(0).getData());
        assertEquals("B", expanded.get(0).getChildren().get(0).getData());
        assertEquals("C", expanded.get(1).getData());
        // $top and $skip give a PaginationBatchContext: $top becomes page size 10, and $skip is
        // kept as the string pointer "20".
        PaginationBatchContext page = assertInstanceOf(PaginationBatchContext.class, builder.getBatchContext());
        assertEquals(10, page.getPageSize());
        assertEquals("20", page.getBatchPointer());
    }

    @Test
    void rendersCriteriaAndBatchContextToQuery() throws DataAdapterException {
        Criteria criteria = new Criteria();
        criteria.addFilter(new CompositeFilter(CompositeFilter.OPERATOR.OR, new IFilter[] {
            new Filter("Age", "30", Filter.FilterType.LE, null), new Filter("Name", "Ann", Filter.FilterType.NE, null)}));
        criteria.setSelectField(List.of("a", "b"));
        criteria.setOrderByFields(List.of(new ColumnOrder("Name", true), new ColumnOrder("Age", false)));
        criteria.getExpandTree().addChild("A").addChild("B");
        criteria.getExpandTree().addChild("C");
        BatchContext page = new PaginationBatchContext();
        page.setBatchSize(5);
        page.setBatchPointer("15");

        // Rendering uses a fixed order of select, expand, filter, orderby, top, skip. Values are
        // written without quotes, an ascending column gets no suffix and a descending one gets "
        // desc". A single top-level composite is not wrapped in parentheses.
        String expected = "$select=a,b&$expand=A/B,C&$filter=Age le 30 or Name ne Ann&$orderby=Name,Age desc&$top=5&$skip=15";
        assertEquals(expected, CriteriaToStringUtil.criteriaToString(criteria, page));
        assertEquals(expected, new Odata2CriteriaBuilder(criteria, page).getStringFromCriteria());
        assertEquals("Age le 30 or Name ne Ann", CriteriaToStringUtil.getFilterFromCriteria(criteria));
        assertEquals("a,b", CriteriaToStringUtil.getSelectionFromCriteria(criteria));
        assertEquals("A/B,C", CriteriaToStringUtil.getExpandFromCriteria(criteria));
        assertEquals("Name,Age desc", CriteriaToStringUtil.getOrderFromCriteria(criteria));
    }

    @Test
    void joinedFiltersNestAndMapEachOperator() throws DataAdapterException {
        // Three AND-joined terms nest to the left as ((a and b) and c): the outer node's first
        // child is the inner a-and-b node, and its second is c.
        CompositeFilter outer = (CompositeFilter) onlyFilter("$filter=a eq 1 and b eq 2 and c eq 3");
        CompositeFilter inner = assertInstanceOf(CompositeFilter.class, outer.getFilters()[0]);
        assertFilter(inner.getFilters()[0], "a", Filter.FilterType.EQ, "1");
        assertFilter(inner.getFilters()[1], "b", Filter.FilterType.EQ, "2");
        assertFilter(outer.getFilters()[1], "c", Filter.FilterType.EQ, "3");
        assertEquals(CompositeFilter.OPERATOR.OR, ((CompositeFilter) onlyFilter("$filter=a eq 1 or b eq 2")).getOperator());
        // Each FilterType's lowercased name must be accepted as an operator keyword, for example
        // LE as "le", so a new constant also needs parser support.
        for (Filter.FilterType type : Filter.FilterType.values()) {
            assertFilter(onlyFilter("$filter=a " + type.name().toLowerCase() + " 1"), "a", type, "1");
        }
    }

    @Test
    void methodFilterKeepsItsOperationAndUsesItsTextAsKey() throws DataAdapterException {
        // For a method filter, the key is the call text with quotes removed, and the value is the
        // right side of eq. "startswith(City,'Lo') eq true" thus gives key "startswith(City,Lo)"
        // and value "true", while the operation records which method it was.
        Map<String, FilterOperation.FilterOperatorType> methods = Map.of(
                "startswith(City,'Lo') eq true", FilterOperation.FilterOperatorType.STARTSWITH,
                "endswith(City,'on') eq true", FilterOperation.FilterOperatorType.ENDSWITH,
                "substringof('on',City) eq true", FilterOperation.FilterOperatorType.SUBSTRINGOF,
                "tolower(Name) eq 'x'", FilterOperation.FilterOperatorType.TOLOWER,
                "toupper(Name) eq 'X'", FilterOperation.FilterOperatorType.TOUPPER);
        for (Map.Entry<String, FilterOperation.FilterOperatorType> method : methods.entrySet()) {
            Filter filter = (Filter) onlyFilter("$filter=" + method.getKey());
            assertEquals(method.getValue(), filter.getFilterOperation().getOperatorType());
            assertEquals(method.getKey().replace("'", ""), filter.getFilterKey() + " eq " + filter.getFilterValue());
        }
        Filter startsWith = (Filter) onlyFilter("$filter=startswith(City,'Lo') eq true");
        // The first operand is the property and the second the literal without its quotes.
        assertEquals("City", startsWith.getFilterOperation().getFirstOperand());
        assertEquals("Lo", startsWith.getFilterOperation().getSecondOperand());
        Criteria criteria = new Odata2CriteriaBuilder("$filter=startswith(City,'Lo') eq true").getCriteria();
        // Rendering writes the key text, so the quotes stay dropped in the output.
        assertEquals("startswith(City,Lo) eq true", CriteriaToStringUtil.getFilterFromCriteria(criteria));
    }

    @Test
    void selectAllGivesEmptyListThatRendersAsNoSelect() throws DataAdapterException {
        // "*" becomes an empty select list, and an empty list adds no $select, so with nothing
        // else set the rendered string is empty.
        Odata2CriteriaBuilder builder = new Odata2CriteriaBuilder("$select=*");
        assertEquals(List.of(), builder.getCriteria().getSelectFields());
        assertEquals("", builder.getStringFromCriteria());
    }

    @Test
    void bufferParamsGiveBufferBatchContext() throws DataAdapterException {
        // These three parameters select a BufferBatchContext instead of pagination. Batch size
        // becomes the buffer size, batch id the pointer, and total size the total. They render
        // back under the same names and in the same order.
        Odata2CriteriaBuilder builder = new Odata2CriteriaBuilder("$batchsize=50&$batchid=b7&$batchTotalSize=400");
        BufferBatchContext buffer = assertInstanceOf(BufferBatchContext.class, builder.getBatchContext());
        assertEquals(50, buffer.getBufferSize());
        assertEquals("b7", buffer.getBatchPointer());
        assertEquals(400, buffer.getTotalSize());
        assertEquals("$batchsize=50&$batchid=b7&$batchTotalSize=400", builder.getStringFromCriteria());
    }

    @Test
    void uriConstructorDecodesTheRawQuery() throws DataAdapterException {
        // The URI constructor decodes %20 in the raw query before parsing.
        assertFilter(onlyFilterOf(new Odata2CriteriaBuilder(URI.create("http://host/e?$filter=a%20eq%201"))),
                "a", Filter.FilterType.EQ, "1");
        // A URI with no query yields null criteria, not an empty Criteria, so callers must check
        // for null.
        assertNull(new Odata2CriteriaBuilder(URI.create("http://host/e")).getCriteria());
    }

    /**
     * Unlike onlyFilter, this does not check how many filters there are.
     */
    private static IFilter onlyFilterOf(Odata2CriteriaBuilder builder) throws DataAdapterException {
        return builder.getCriteria().getFilters().get(0);
    }

    @Test
    void malformedQueryThrows() {
        // A comparison with no right operand and a non-numeric $top both raise
        // DataAdapterException.
        assertThrows(DataAdapterException.class, () -> new Odata2CriteriaBuilder("$filter=Name eq").getCriteria());
        assertThrows(DataAdapterException.class, () -> new Odata2CriteriaBuilder("$top=ten").getBatchContext());
    }

    @Test
    void builderFromQueryRendersWithoutEarlierGetCriteria() throws DataAdapterException {
        // A builder made from a query string renders without an earlier getCriteria call; the
        // quotes around 'Ann' are dropped.
        assertEquals("$filter=Name eq Ann&$orderby=Name desc&$top=10&$skip=20",
                new Odata2CriteriaBuilder("$filter=Name eq 'Ann'&$orderby=Name desc&$top=10&$skip=20")
                        .getStringFromCriteria());
    }

    @Test
    void batchParamsAreWrittenWithoutCriteria() throws DataAdapterException {
        BatchContext page = new PaginationBatchContext();
        page.setBatchSize(10);
        page.setBatchPointer("20");
        // With null criteria only the batch parameters are written.
        assertEquals("$top=10&$skip=20", CriteriaToStringUtil.criteriaToString(null, page));
    }

    @Test
    void onlyParenthesesWrappingTheFilterDrop() throws DataAdapterException {
        // The percent-encoded 'a%3Db' is decoded to a=b inside the literal.
        Criteria criteria = new Odata2CriteriaBuilder("$filter=Token eq 'a%3Db' or Token eq 'c'").getCriteria();
        assertEquals("Token eq a=b or Token eq c", CriteriaToStringUtil.getFilterFromCriteria(criteria));
        // Only parentheses that wrap the whole filter are removed; those inside the literal "Dune
        // (1965)" survive.
        assertEquals("$filter=Title eq Dune (1965)&$top=2",
                new Odata2CriteriaBuilder("$filter=Title eq 'Dune (1965)'&$top=2").getStringFromCriteria());
    }

    @Test
    void topLevelFiltersJoinWithAndAndKeepTheirParentheses() {
        Criteria criteria = new Criteria();
        criteria.addFilter(new CompositeFilter(CompositeFilter.OPERATOR.OR, new IFilter[] {
            new Filter("a", "1", Filter.FilterType.EQ, null), new Filter("b", "2", Filter.FilterType.EQ, null)}));
        criteria.addFilter(new CompositeFilter(CompositeFilter.OPERATOR.OR, new IFilter[] {
            new Filter("c", "3", Filter.FilterType.EQ, null), new Filter("d", "4", Filter.FilterType.EQ, null)}));
        // Several top-level filters are joined with " and ", and each composite is wrapped in
        // parentheses, unlike the bare single composite in the rendering test above.
        assertEquals("(a eq 1 or b eq 2) and (c eq 3 or d eq 4)", CriteriaToStringUtil.getFilterFromCriteria(criteria));
    }

    @Test
    void everyChildOfAnExpandNodeKeepsItsPath() {
        Criteria criteria = new Criteria();
        TreeNode<String> orders = criteria.getExpandTree().addChild("Orders");
        orders.addChild("Lines").addChild("Product");
        orders.addChild("Customer");
        criteria.getExpandTree().addChild("Notes");
        // Every leaf path is written in full from the root, depth first in insertion order, with
        // paths separated by commas.
        assertEquals("Orders/Lines/Product,Orders/Customer,Notes", CriteriaToStringUtil.getExpandFromCriteria(criteria));
    }

    @Test
    void minusGivesNegativeLiteralAndNotIsRefused() throws DataAdapterException {
        // A minus before a number is read as part of the literal "-4.5", not as an operator.
        CompositeFilter and = (CompositeFilter) onlyFilter("$filter=Temp gt -4.5 and Temp lt 10");
        assertFilter(and.getFilters()[0], "Temp", Filter.FilterType.GT, "-4.5");
        assertFilter(and.getFilters()[1], "Temp", Filter.FilterType.LT, "10");
        // "not" is rejected both inside a joined expression and on its own.
        assertThrows(DataAdapterException.class,
                () -> new Odata2CriteriaBuilder("$filter=not (Town eq 'Oslo') and Rooms ge 3").getCriteria());
        assertThrows(DataAdapterException.class, () -> new Odata2CriteriaBuilder("$filter=not (Town eq 'Oslo')").getCriteria());
    }
}
