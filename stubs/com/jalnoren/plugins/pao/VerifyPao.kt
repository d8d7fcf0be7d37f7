// Stand-in for the verify plug-in: no dialog here, every verification succeeds.
package com.jalnoren.plugins.pao

import com.jalnoren.listeners.VerifyListener

object VerifyPao {
    fun showVerify(verifyType: Int, requestCode: Int, message: String, listener: VerifyListener) {
        listener.verifySuccessful()
    }
}
