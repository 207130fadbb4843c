/*
 * Empty marker type for separator rows; with no equals override, it is equal only to itself.
 */
package ru.gs.sscclient.ui.accountinfo

class Divider
