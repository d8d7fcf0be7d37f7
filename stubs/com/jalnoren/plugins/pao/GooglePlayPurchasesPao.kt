// Stand-in for Google Play billing: a store with its own prices that answers every purchase unpaid.
package com.jalnoren.plugins.pao

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

object GooglePlayPurchasesPao {
    val prices = mutableMapOf("remove_ads" to "$1.99", "unlock_all" to "$9.99")

    /** Products that pay() answers as paid; only a test's own call adds to it. */
    val paidProducts = mutableSetOf<String>()

    fun getSkuDetails(skus: List<String>, observer: Observer<List<SkuDetailBean>>) {
        observer.onNext(skus.mapNotNull { sku -> prices[sku]?.let { SkuDetailBean(sku, it) } })
        observer.onCompleted()
    }

    fun pay(purchasingData: PayMethodData, observer: Observer<String>) {
        if (purchasingData.productId in paidProducts) {
            observer.onNext(purchasingData.productId)
            observer.onCompleted()
        } else {
            observer.onError(IllegalStateException("Not paid: ${purchasingData.productId}"))
        }
    }
}
