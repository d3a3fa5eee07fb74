/*
 * Concrete BaseView subclass that declares no members of its own.
 */
package app.view;


public class CustomViewBase extends BaseView {}
