/*
 * Two orderings of items by date: ascending or descending.
 */
package app.model;

public enum DateSortOrder {
    DATE_ASC,
    DATE_DESC;
}
