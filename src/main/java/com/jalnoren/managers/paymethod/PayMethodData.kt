/*
 * Wraps the product id to buy; only createPurchasingData can build it.
 */
package com.jalnoren.managers.paymethod

class PayMethodData private constructor(val productId: String) {
    companion object {
        fun createPurchasingData(productId: String) = PayMethodData(productId)
    }
}
