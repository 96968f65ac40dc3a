/*
 * Declares an empty public class with no fields or methods.
 */
package com.Helper;

public class Permission {
}
