/*
 * Keeps initializers in an in-memory list in registration order, including duplicates, and hands
 * out an iterator over that list itself, not a copy.
 */
package com.sydalin.autoinit.api

import com.sydalin.autoinit.interfaces.IAutoInitializer

object InitializerRegister {
    private val initializers: ArrayList<IAutoInitializer> = arrayListOf()

    @JvmStatic
    fun register(initializer: IAutoInitializer){
        initializers.add(initializer)
    }

    @JvmStatic
    fun getInitializers(): Iterator<IAutoInitializer>{
        return initializers.iterator()
    }
}
