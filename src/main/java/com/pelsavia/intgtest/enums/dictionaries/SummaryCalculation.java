/*
 * Lists the summary calculation choices: none, average, minimum, maximum, sum and formula.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum SummaryCalculation {
    NONE,
    AVERAGE,
    MINIMUM,
    MAXIMUM,
    SUM,
    FORMULA
}
