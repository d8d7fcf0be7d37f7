/*
 * Callback for a verification result; failure carries an isChangeUser flag.
 */
package com.jalnoren.listeners

interface VerifyListener {
    fun verifySuccessful()

    fun verifyFailure(isChangeUser: Boolean)
}
