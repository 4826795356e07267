/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.enm;

/**
 * The kind of a WBS node; it travels to the server as its name.
 */
public enum ProjwbsType
{
    EPS,
    PROJECT,
    WBS
}
