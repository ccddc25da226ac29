/*
 * Holder for miscellaneous resource ids; it currently declares no members.
 */
package com.pg.view;

public final class MiscResIds {
}
