/*
 * Declares an empty public class with no fields or methods.
 */
package com.taltetro.core;

public class CoreConfig {

}
