/*
 * Declares an empty, final class with no fields or methods.
 */
package com.dalvivik.lib.encrypt;

public final class EncryptConstants {
}
