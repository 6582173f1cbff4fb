/*
 * These are the networks an AdItem can name; UNKNOWN is the value AdItem starts with.
 */
package com.app.base.common.ad.data.model;

public enum AdSource {
    GDT,
    HEAD_LINE,
    KUAISHOU,
    TOPON,
    UNKNOWN
}
