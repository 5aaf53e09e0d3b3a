/*
 * Holds one compile-time string constant, reachable through the companion without an instance.
 */
package com.obvalia.wallet.wallet.model

class Constants {
    companion object {
        const val EVENT_ID_WALLET = "my_wallet"
    }
}
