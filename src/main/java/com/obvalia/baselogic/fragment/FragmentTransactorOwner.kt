package com.obvalia.baselogic.fragment

/**
 * A host (activity) that hands its FragmentTransactor to the fragments and views it shows.
 */
interface FragmentTransactorOwner {

    val fragmentTransactor: FragmentTransactor?
}
