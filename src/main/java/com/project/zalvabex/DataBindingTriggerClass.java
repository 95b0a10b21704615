/*
 * Declares an empty public class with no fields or methods.
 */
package com.project.zalvabex;

public class DataBindingTriggerClass {
}
