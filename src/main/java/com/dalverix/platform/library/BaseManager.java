/*
 * Declares no fields or methods; it is an empty base type.
 */
package com.dalverix.platform.library;

public class BaseManager {
}
