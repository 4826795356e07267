/*
 * Lists three dialog box kinds, alert, confirm and prompt, carrying no extra data.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum DialogBoxType {
    ALERT,
    CONFIRM,
    PROMPT
}
