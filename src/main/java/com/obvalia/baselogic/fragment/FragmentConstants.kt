/*
 * Class with an empty companion object and no other members.
 */
package com.obvalia.baselogic.fragment

class FragmentConstants {
    companion object
}
