package app.view;

/**
 * Stand-in for the library class that CustomViewBase extends (an R8-renamed empty base from the
 * Kotlin stdlib, most likely the package-private CollectionsKt___CollectionsKt facade part, so it
 * cannot be extended from here). CustomViewBase uses no member of it.
 */
public class BaseView {}
