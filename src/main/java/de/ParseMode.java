/*
 * Names the two parsing modes, strict and lenient, that a parser can run in.
 */
package de;

public enum ParseMode {
    STRICT,
    LENIENT
}
