/*
 * Declares an empty class with no fields or methods.
 */
package com.fd.ui.container;

public class RoleIconGroup {
}
