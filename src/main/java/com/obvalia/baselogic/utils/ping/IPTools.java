package com.obvalia.baselogic.utils.ping;

class IPTools {

    /**
     * A literal address with a colon is IPv6 (IPv4 literals have none).
     */
    static boolean isIpv6Address(String address) {
        return address != null && address.indexOf(':') >= 0;
    }
}
