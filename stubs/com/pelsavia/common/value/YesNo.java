/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common.value;

/**
 * A yes/no flag value; it travels to the server as its name.
 */
public enum YesNo
{
    YES,
    NO
}
