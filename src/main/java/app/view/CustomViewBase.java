package app.view;

import v2.BaseView;

/**
 * Adds no members and behaves exactly like BaseView.
 */
public class CustomViewBase extends BaseView {}
