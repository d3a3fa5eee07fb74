/*
 * Four task orderings: by start date or end date, each ascending or descending.
 */
package app.model;

public enum TaskSortOrder {
    DATE_START_ASC,
    DATE_START_DESC,
    DATE_END_ASC,
    DATE_END_DESC;
}
