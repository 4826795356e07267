/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia;

/**
 * The product's checked exception. The harness only names it in {@code throws} clauses and in one {@code catch}, so
 * the stand-in never throws it; {@code BusinessObject.getRawString} declares it, as that {@code catch} needs.
 */
public class PhoenixException extends Exception
{
    private static final long serialVersionUID = 1L;
}
