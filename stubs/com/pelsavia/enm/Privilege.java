/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.enm;

/**
 * A privilege linked to a permission. The harness names the type only (the linked privileges of a permission, bound
 * by Jackson) and never sets or reads a value, so the stand-in declares no constants.
 */
public enum Privilege
{
}
