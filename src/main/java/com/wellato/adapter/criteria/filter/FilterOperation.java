package com.wellato.adapter.criteria.filter;

/**
 * A method call in a filter, such as startswith(City,Lo), with its one or two operands.
 */
public class FilterOperation {

    /**
     * The filter methods that can be called.
     */
    public enum FilterOperatorType {
        STARTSWITH, ENDSWITH, TOUPPER, TOLOWER, SUBSTRINGOF
    }

    private final String firstOperand;
    private final String secondOperand;
    private final FilterOperatorType operatorType;

    /**
     * A method with one operand takes "" as the second.
     */
    public FilterOperation(String firstOperand, String secondOperand, FilterOperatorType operatorType) {
        this.firstOperand = firstOperand;
        this.secondOperand = secondOperand;
        this.operatorType = operatorType;
    }

    public String getFirstOperand() {
        return firstOperand;
    }

    public String getSecondOperand() {
        return secondOperand;
    }

    public FilterOperatorType getOperatorType() {
        return operatorType;
    }

    /**
     * The OData text of the call: startswith(City,Lo), or tolower(Name) for one operand.
     */
    @Override
    public String toString() {
        String operands = secondOperand == null || secondOperand.isEmpty() ? firstOperand
                : firstOperand + "," + secondOperand;
        return operatorType.name().toLowerCase() + "(" + operands + ")";
    }
}
