/*
 * Holds one product's sku together with its display price text.
 */
package com.jalnoren.bean

class SkuDetailBean(val sku: String, val price: String)
